/*
 * Sends a phone-number invitation through the account manager and passes the outcome to the
 * attached view, hiding the loading indicator in both the success and failure paths. A view must
 * be attached before inviteUser is called, because showLoading is called on it at once.
 */
package com.minonix.rtoyapp.member.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.member.ui.view.InviteUserView;
import com.minonix.sdk.account.AccountManager;

public class InviteUserPresenterImpl extends BasePresenter<InviteUserView>
    implements InviteUserPresenter {

  public AccountManager accountManager;

  public InviteUserPresenterImpl(Context context) {
    accountManager = new AccountManager(context);
  }

  @Override
  public void inviteUser(final String phone, String masterId, String toyIdTail) {
    getActivityView().showLoading("");
    accountManager.inviteUser(phone, new CommonResultListener<Registed>() {
      @Override
      public void onResultSuccess(Registed response) {
        // The result arrives asynchronously and the view may have detached meanwhile; in that case
        // the result is dropped instead of calling into a missing view.
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().inviteUserSuccess(response, phone);
      }

      @Override
      public void onResultFailed(int code) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().inviteUserError(code);
      }
    });
  }
}
