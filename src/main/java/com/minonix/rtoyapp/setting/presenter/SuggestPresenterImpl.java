/*
 * Sends user feedback text and contact details through LoginManager, showing loading until the
 * reply and then reporting success, or the error code and message, to the view.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.setting.ui.view.SuggestView;
import com.minonix.sdk.account.LoginManager;

public class SuggestPresenterImpl extends BasePresenter<SuggestView> implements SuggestPresenter {

    public LoginManager loginManager;

    public SuggestPresenterImpl(Context context) {
        loginManager = new LoginManager(context);
    }

    @Override
    public void addSuggestInfo(String content, String contact) {
        getActivityView().showLoading("");
        // Argument order differs from this method's: contact goes first and content second.
        loginManager.userFeedback(contact, content, new ResultListener() {
            @Override
            public void onError(int i, String s) {
                // If the view detached while the request ran, the reply is dropped and loading is
                // not hidden.
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().addSuggestError(i, s);
            }

            @Override
            public void onSuccess(ResultSupport resultSupport) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().addSuggestSuccess();
            }
        });
    }
}
