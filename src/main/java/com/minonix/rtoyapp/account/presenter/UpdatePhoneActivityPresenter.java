/*
 * Contract for the change-phone screen: send a verification code with captcha data, check whether
 * a number is registered, and submit the new phone with its code.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.UpdatePhoneActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

public interface UpdatePhoneActivityPresenter extends Presenter<UpdatePhoneActivityView> {

    void sendValidCode(String phone, String countryCode,  CaptchaCheck data);

    void updatePhone(String phone, String validCode,  String countryCode,
            String ticket);

    void checkRegister(String phoneNo);

}
