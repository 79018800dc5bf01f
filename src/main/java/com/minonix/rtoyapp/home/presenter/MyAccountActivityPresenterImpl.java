/*
 * Signs the user out for the account screen. Notifications are cleared first in every case. A
 * direct logout only tells the view; otherwise a loading indicator is shown around
 * LoginManager.logout, and the view gets logoutSuccess or logoutError. Each view call is skipped
 * when no view is bound.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.sdk.account.LoginManager;

public class MyAccountActivityPresenterImpl extends BasePresenter<MyAccountActivityView> implements
        MyAccountActivityPresenter {

    public LoginManager loginManager;

    public MyAccountActivityPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    @Override
    public void logout(boolean logoutDirect) {
        //清空所有通知
        NotifyManager.getInstance().clearAllNotify();
        // The direct path skips the server call and the loading indicator.
        if (logoutDirect) {
            if (getActivityView() != null) {
                getActivityView().logoutDirect();
            }
            return;
        }
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        loginManager.logout(new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                // hideLoading runs before the result, so the indicator is gone by the time the
                // view reacts.
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().logoutSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().logoutError(errorCode);
                }
            }
        });
    }
}
