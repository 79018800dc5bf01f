/*
 * Verification-code request that adds a captcha result to the fields ValidCodeReq already carries.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.sdk.account.bean.ValidCodeReq;

public class MyValidCodeReq extends ValidCodeReq {
  public CaptchaCheck captchaCheck;

  public CaptchaCheck getCaptchaCheck() {
    return captchaCheck;
  }

  public void setCaptchaCheck(CaptchaCheck captchaCheck) {
    this.captchaCheck = captchaCheck;
  }
}
