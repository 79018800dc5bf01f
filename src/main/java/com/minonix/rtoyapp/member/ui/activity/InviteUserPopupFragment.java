/*
 * Shows a popup where the user types a phone number to invite as a member. confirm checks the
 * number and asks for confirmation in a dialog; accepting calls inviteUser, which disables both
 * buttons and passes the number to the presenter created in attachPresenter. The presenter answers
 * through inviteUserSuccess or inviteUserError, and both re-enable the buttons. If the number is
 * not yet registered, the SMS app opens with an invite text and the popup closes; any other
 * success goes to the SucListener.
 */
package com.minonix.rtoyapp.member.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.PopupFragment;
import com.minonix.rtoyapp.member.presenter.InviteUserPresenter;
import com.minonix.rtoyapp.member.presenter.InviteUserPresenterImpl;
import com.minonix.rtoyapp.member.ui.view.InviteUserView;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.Util;

public class InviteUserPopupFragment extends PopupFragment
    implements InviteUserView{
  @Bind(R.id.phone) public EditText mPhone;
  @Bind(R.id.view_line) public View mViewLine;
  @Bind(R.id.confirm) public Button confirm;
  @Bind(R.id.cancel) public Button cancel;
  public String masterId;
  public InviteUserPresenter presenter;

  public MemberManagerActivity activity;
  public CustomDialog confirmDialog;
  public SucListener sucListener;

  public interface SucListener{
    public void success(String phone);
  }

  public static InviteUserPopupFragment newInstance(String masterId,
      MemberManagerActivity activity) {

    Bundle bundle = new Bundle();
    bundle.putString("masterId", masterId);
    InviteUserPopupFragment fragment = new InviteUserPopupFragment();
    fragment.setArguments(bundle);
    return fragment;

  }
  @Override public int getLayoutResID() {
    return R.layout.dialog_invite_user_layout;
  }

  @Override public int onCreateTheme() {
    return R.style.AppTheme_Popup_Notification;
  }

  /**
   * mViewLine must already be bound at this point, or the tint call fails.
   */
  @Override public void attachPresenter() {
    mViewLine.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    presenter = new InviteUserPresenterImpl(getActivity());
    presenter.attachView(this);
  }

  public void setPhoneNum(String phone) {
    mPhone.setText(phone);
  }

  public void setSucListener(SucListener sucListener) {
    this.sucListener = sucListener;
  }

  /**
   * Nulling the presenter makes inviteUser send nothing once the popup has detached.
   */
  @Override public void detachPresenter() {
    presenter.detachView();
    presenter = null;
  }

  @Override public void showEmpty(String msg) {

  }

  @Override public void showError(String msg) {
    Toaster.show(msg);
  }

  @Override public void showLoading(String msg) {

  }

  @Override public void hideLoading() {

  }

  @OnClick({ R.id.confirm, R.id.cancel })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.confirm:
        confirm();
        break;
      case R.id.cancel:
        cancel();
        break;
      default:
        break;
    }
  }

  public void cancel() {
    dismissAllowingStateLoss();
  }

  public void confirm() {
    final String phone = mPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      Toaster.show(R.string.empty_phone);
      return;
    }

    // When checkPhoneValid rejects the number, the method stops here without showing a toast of
    // its own.
    if (!Util.checkPhoneValid(phone)){
      return;
    }

    // A dialog that is still showing is hidden before a new one replaces it, so repeated taps do
    // not stack visible dialogs.
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.hide();
    }

    confirmDialog = new CustomDialog(activity);
    confirmDialog.setTitle(R.string.title_notify);
    confirmDialog.setMessage(activity.getString(R.string.invite_mem_sure, phone));
    confirmDialog.setCancel(R.string.butn_cancel, null);
    // phone is captured as final, so the number invited is the one checked above even if the field
    // is edited while the dialog is open.
    confirmDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        inviteUser(phone);
      }
    });
    confirmDialog.show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast fails unless the host is a MemberManagerActivity; confirm builds its dialog from
    // this activity.
    activity = (MemberManagerActivity) getActivity();
    masterId = getArguments().getString("masterId");
  }

  @Override public void inviteUserSuccess(Registed response, String phone) {
    // The null checks cover callbacks that arrive after the views have been unbound.
    if (confirm != null) {
      confirm.setEnabled(true);
    }
    if (cancel != null) {
      cancel.setEnabled(true);
    }

    // Both a null response and an already registered number take the listener branch, so
    // setSucListener must have been called before then.
    if (response != null && !response.isRegisted()) {
      Toaster.show(R.string.invite_send_sms_tip);
      Util.openSms(Util.getPhone(phone), R.string.invite_content, getActivity());
      dismissAllowingStateLoss();
    } else {
      //回调
      sucListener.success(phone);
    }
  }

  @Override public void inviteUserError(int code) {
    if (confirm != null) {
      confirm.setEnabled(true);
    }
    if (cancel != null) {
      cancel.setEnabled(true);
    }

    // The text mapped from the error code is shown first; when the lookup returns empty, a generic
    // failure string is shown instead.
    String msg = ErrorCodeData.getErrorMsg(code);
    if (!TextUtils.isEmpty(msg)) {
      Toaster.show(msg);
    } else {
      Toaster.show(R.string.invite_user_failed);
    }
  }

  public final void inviteUser(String phone) {

    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.hide();
    }
    // The buttons stay disabled until a success or error callback re-enables them; when the
    // presenter is gone, no request is sent and the buttons are left as they are.
    if (presenter != null) {
      if (confirm != null) {
        confirm.setEnabled(false);
      }
      if (cancel != null) {
        cancel.setEnabled(false);
      }
      presenter.inviteUser(phone, masterId, "");
    }
  }
}
