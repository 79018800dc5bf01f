/*
 * Sends verification-code requests that carry a captcha result. It builds the request itself and
 * passes it to an AccountModelImpl created in the constructor.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.account.model.AccountModel;
import com.minonix.sdk.account.model.AccountModelImpl;

public class MyLoginManager {
  //接口
  public AccountModel accountModel;

  //构造器
  public MyLoginManager(Context ctx) {
    initAccountModel(ctx);
  }

/**
 * Creates the model only if this instance has none yet, checking a second time inside a lock on
 * AccountModelImpl.class.
 */
public final void initAccountModel(Context context) {
    if (accountModel == null) {
      synchronized (AccountModelImpl.class) {
        if (accountModel == null) {
          accountModel = new AccountModelImpl(context);
        }
      }
    }
  }

//获取验证码
  public void sendValidCode(String phone, String usage, CaptchaCheck captchaCheck,   ResultListener<String> resultListener) {
    String url = AppConfig.URL_HOST + "/users/authcode";

    // The language is fixed to "zh", while the usage and captcha come from the caller unchanged.
    MyValidCodeReq req = new MyValidCodeReq();
    req.setPhone(phone);
    req.setUsage(usage);
    req.setLang("zh");
    req.setCaptchaCheck(captchaCheck);

    accountModel.sendValidCode(url, "newcode/withcaptcha", req, new DataBuilder.NoDataResultBuilder(),
        resultListener);
  }
}
