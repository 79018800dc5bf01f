/*
 * Sends a password change through the SDK login manager. Loading shows on the view while the
 * request runs, then updatePwdSucceed or updatePwdError with the error code is reported. A result
 * that arrives with no view attached is dropped.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.UpdatePasswordActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.account.LoginManager;

public class UpdatePasswordActivityPresenterImpl extends BasePresenter<UpdatePasswordActivityView> implements
        UpdatePasswordActivityPresenter {
    public LoginManager loginManager;

    public UpdatePasswordActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    @Override
    public void updatePwd(final String oldPwd, String newPwd) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        loginManager.updatePwd(oldPwd, newPwd, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                // Success is reported whatever the returned string contains. The string is only
                // logged.
                Log.d("UpdatePassword", "onResultSuccess:"+s);
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePwdSucceed();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                // The error code is passed on unchanged for the view to interpret.
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePwdError(errorCode);
                }
            }
        });
    }
}
