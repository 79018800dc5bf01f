/*
 * Presenter for the phone-entry step of password recovery. It shows loading and asks
 * MyLoginManager to send a verification code with the captcha result. On the callback it hides
 * loading and tells the view whether sending worked, and it skips the view when getActivityView()
 * returns null.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;

public class ForgetPwdPhoneActivityPresenterImpl extends BasePresenter<ForgetPwdPhoneActivityView>
    implements ForgetPwdPhoneActivityPresenter {
  public MyLoginManager myLoginManager;

  public ForgetPwdPhoneActivityPresenterImpl(Context context) {
    myLoginManager = new MyLoginManager(context);
  }

  @Override
  public void sendValidCode(String phone, String usage, CaptchaCheck captchaCheck) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }

    // The usage sent is always "password", whatever the usage argument holds.
    myLoginManager.sendValidCode(phone, "password", captchaCheck, new CommonResultListener<String>() {
      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().sendVCodeError(errorCode);
        }
      }

      @Override
      public void onResultSuccess(String s) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().sendVCodeSuccess();
        }
      }
    });
  }
}
