/*
 * Result of sending the verification code, or its failure code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface ForgetPwdPhoneActivityView extends BaseView {

    void sendVCodeSuccess();

    void sendVCodeError(int errorCode);
}
