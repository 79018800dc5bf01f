/*
 * Presenter contract for the phone-entry step of password recovery, which only requests a
 * verification code with a captcha result attached.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface ForgetPwdPhoneActivityPresenter extends Presenter<ForgetPwdPhoneActivityView> {
    /**
     * 发送验证码
     * @param phone 电话号
     * @param usage 用途
     */
  void sendValidCode(String phone, String usage, CaptchaCheck captchaCheck);
}
