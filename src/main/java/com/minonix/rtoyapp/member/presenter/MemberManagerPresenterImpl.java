/*
 * Runs member-management requests through the account and login managers and reports each outcome
 * to the attached view: deleting a member, inviting by phone, transferring the manager role,
 * renaming the user and setting a member remark. Every method shows loading on the view straight
 * away, so a view must already be attached. Each asynchronous callback returns early if the view
 * has since detached; otherwise it hides loading and calls the matching success or error method.
 * Only the manager transfer changes local state: on success it flips the manager flags in the
 * given MasterDetail and stores that object through AccountUtil.
 */
package com.minonix.rtoyapp.member.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.member.ui.view.MemberManagerView;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;

public class MemberManagerPresenterImpl extends BasePresenter<MemberManagerView>
    implements MemberManagerPresenter {

  public AccountManager accountManager;
  public LoginManager loginManager;
  public MemberManagerPresenterImpl(Context context) {
    accountManager = new AccountManager(context);
    loginManager = new LoginManager(context);
  }

  @Override
  public void deleteUser(final User user, final MasterDetail masterDetail) {
    getActivityView().showLoading("");
    accountManager.deleteUser(user.getUserId(), new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String response) {
        // Callbacks run after the request returns, so the view may already be detached; the result
        // is then dropped.
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().deleteUserSuccess(user);
      }

      @Override
      public void onResultFailed(int code) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().deleteUserError(code, user);
      }
    });
  }

  @Override
  public void inviteUser(final String phone, String masterId) {
    getActivityView().showLoading("");
    accountManager.inviteUser(phone, new CommonResultListener<Registed>() {
      @Override
      public void onResultSuccess(Registed response) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        // A null body still ends the request: loading is hidden but no success is reported, so the
        // view hears nothing more.
        if (response == null) return;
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

  @Override
  public void transManager(final User user, final MasterDetail masterDetail) {
    getActivityView().showLoading("");
    accountManager.changeManager(user.getUserId(), new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String response) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();

        // Swaps the role in the cached member list: the signed-in user loses manager status and
        // the target gains it. Example: with members A (signed in, manager), B and C, transferring
        // to B leaves A false and B true, and C is untouched.
        for (User user1 : masterDetail.getUsers()) {
          if (AccountUtil.getUserId().equals(user1.getUserId())) {
            user1.setManager(false);
          } else if (user.getUserId().equals(user1.getUserId())) {
            user1.setManager(true);
          }
        }
        // Saves the updated detail so later reads through AccountUtil see the new manager.
        AccountUtil.setMasterDetail(masterDetail);
        getActivityView().transManagerSuccess();
      }

      @Override
      public void onResultFailed(int code) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().transManagerError(code, user);
      }
    });
  }

  @Override
  public void updateUserName(final User user, final String nickName) {
    getActivityView().showLoading("");
    // Only the nickname goes to the login manager; user is simply handed back to the view on
    // success.
    loginManager.updateUserName(nickName, new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String response) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().updateUserNameSuccess(user, nickName);
      }

      @Override
      public void onResultFailed(int code) {
        if (getActivityView() == null) return;
        getActivityView().hideLoading();
        getActivityView().updateUserNameError(code);
      }
    });
  }

  @Override
  public void updateUserRemark(final User user, final String userRemark, MasterDetail masterDetail) {
    getActivityView().showLoading("");
    accountManager.updateUserRemark(user.getUserId(), userRemark,
        new CommonResultListener<String>() {
          @Override
          public void onResultSuccess(String response) {
            if (getActivityView() == null) return;
            getActivityView().hideLoading();
            getActivityView().updateUserRemarkSuccess(user, userRemark);
          }

          @Override
          public void onResultFailed(int code) {
            if (getActivityView() == null) return;
            getActivityView().hideLoading();
            getActivityView().updateUserRemarkError(code);
          }
        });
  }
}
