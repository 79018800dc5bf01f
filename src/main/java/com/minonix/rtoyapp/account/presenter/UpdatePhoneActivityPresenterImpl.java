/*
 * Backs the change-phone screen. Code sending goes through MyLoginManager with captcha data, while
 * the phone update and the registration check go through the SDK LoginManager. Each result is
 * mapped to a view call after a null check on the view. Only sendValidCode and updatePhone show
 * and hide loading, so checkRegister runs without a loading state.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.UpdatePhoneActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class UpdatePhoneActivityPresenterImpl extends BasePresenter<UpdatePhoneActivityView> implements
        UpdatePhoneActivityPresenter {
    public LoginManager loginManager;
    /**
     * Handles only the verification code request. The other two calls use loginManager.
     */
    public MyLoginManager myLoginManager;

    public UpdatePhoneActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
        myLoginManager = new MyLoginManager(context);
    }

    @Override
    public void sendValidCode(String phone, String countryCode, CaptchaCheck data) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        // The fixed "modify-phone" value marks the code request as being for a phone change. The
        // captcha data goes along unchanged.
        myLoginManager.sendValidCode(phone, "modify-phone", data,
                new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String s) {
                        Log.d("UpdatePhone", "sendValidCode onResultSuccess:" + s);
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                            // Tells the view that the code was sent, so the user can enter it and
                            // updatePhone can follow.
                            getActivityView().sendVCodeSuccess();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        Log.d("UpdatePhone", "sendValidCode onResultFailed:" + errorCode);
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                            getActivityView().sendVCodeError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void updatePhone(String phone, String validCode, String countryCode, String ticket) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        // Phone, code and country code go to the server. Success or the error code comes back to
        // the view through updatePhoneSucceed or updatePhoneError.
        loginManager.updatePhone(phone, validCode, countryCode, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                Log.d("UpdatePhone", "updatePhone onResultSuccess:" + s);

                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePhoneSucceed();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("UpdatePhone", "updatePhone onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePhoneError(errorCode);
                }
            }
        });
    }

    @Override
    public void checkRegister(String phoneNo) {
        // What counts as success for the registration check is decided inside LoginManager. This
        // method only relays it.
        loginManager.checkRegister(phoneNo, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                Log.d("UpdatePhone", "checkRegister onResultFailed:" + errorCode);
                if (getActivityView() != null) {
                    // A failed check is reported through sendVCodeError, the same callback as a
                    // failed code send, so the view handles both alike.
                    getActivityView().sendVCodeError(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String s) {
                Log.d("UpdatePhone", "checkRegister onResultSuccess:" + s);
                if (getActivityView() != null) {
                    // No hideLoading call is made here, matching the lack of showLoading at the
                    // start.
                    getActivityView().checkRegisterSuccess();
                }
            }
        });
    }
}
