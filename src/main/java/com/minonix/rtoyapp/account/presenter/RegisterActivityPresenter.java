package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.RegisterActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * Registration screen: requests a code for a new phone number, then registers it with that code
 * and a password.
 */
public interface RegisterActivityPresenter extends Presenter<RegisterActivityView> {

  /**
   * 对新的手机号进行注册
   *
   * @param phone 电话号
   * @param passwd 密码
   * @param validCode 验证码
   */
  void register(String phone, String passwd, String validCode, String re_passwd);

  /**
   * 发送验证码
   *
   * @param phone 电话号
   * @param usage 用途
   */
  void sendValidCode(String phone, String usage, CaptchaCheck captchaCheck);
}
