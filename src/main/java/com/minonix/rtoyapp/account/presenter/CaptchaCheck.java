/*
 * Plain data holder for a captcha result that goes with a verification-code request. Gson reads
 * and writes three of its fields under the lowercase keys given in their annotations.
 */
package com.minonix.rtoyapp.account.presenter;

import com.google.gson.annotations.SerializedName;

public class CaptchaCheck {
  @SerializedName("captchatype") public String captchaType;
  @SerializedName("ticket") public String ticket;
  @SerializedName("randstr") public String randStr;
  public String fromIP;

  public String getCaptchaType() {
    return captchaType;
  }

  public String getFromIP() {
    return fromIP;
  }

  public String getRandStr() {
    return randStr;
  }

  public String getTicket() {
    return ticket;
  }

  public void setCaptchaType(String captchaType) {
    this.captchaType = captchaType;
  }

  public void setFromIP(String fromIP) {
    this.fromIP = fromIP;
  }

  public void setRandStr(String randStr) {
    this.randStr = randStr;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }
}
