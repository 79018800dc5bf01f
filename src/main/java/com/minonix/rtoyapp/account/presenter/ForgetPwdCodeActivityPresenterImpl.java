/*
 * Presenter for the reset-password screen. Each action shows a loading indicator and hands the
 * request to a manager along with a callback. The callback hides the indicator and reports success
 * or an error code to the view. Sending a code goes through MyLoginManager, which attaches the
 * captcha result, while resetting the password goes through the SDK LoginManager. Every view call
 * is guarded because getActivityView() can return null when the callback runs.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class ForgetPwdCodeActivityPresenterImpl extends BasePresenter<ForgetPwdCodeActivityView> implements ForgetPwdCodeActivityPresenter {
  public LoginManager loginManager;
  public MyLoginManager myLoginManager;

  public ForgetPwdCodeActivityPresenterImpl(Context context){
    loginManager = new LoginManager(context);
    myLoginManager = new MyLoginManager(context);
  }

  @Override public void resetPwd(String phone, String validCode, String passwd, String re_passwd) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }

    // Only the phone, code and new password reach the manager; re_passwd is not passed on.
    loginManager.resetPwd(phone, validCode, passwd, new CommonResultListener<String>()
    {
      @Override public void onResultFailed(int errorCode) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().resetPwdError(errorCode);
        }
      }

      @Override public void onResultSuccess(String s) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().resetPwdSuccess();
        }
      }
    });
  }
  @Override public void sendValidCode(String phone, String usage, CaptchaCheck captchaCheck) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }

    // The usage sent is always "password", whatever the usage argument holds.
    myLoginManager.sendValidCode(phone, "password", captchaCheck, new CommonResultListener<String>()
    {
      @Override public void onResultFailed(int errorCode) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().sendVCodeError(errorCode);
        }
      }

      @Override public void onResultSuccess(String s) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().sendVCodeSuccess();
        }
      }
    });
  }
}
