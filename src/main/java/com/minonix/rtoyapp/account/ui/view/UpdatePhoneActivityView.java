/*
 * Callbacks for the phone change flow: sending the verification code, checking the new number's
 * registration, and saving it.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface UpdatePhoneActivityView extends BaseView {

    void sendVCodeSuccess();

    void sendVCodeError(int errorCode);

    void checkRegisterSuccess();

    void checkRegisterError(int errorCode);

    void updatePhoneSucceed();

    void updatePhoneError(int errorCode);
}
