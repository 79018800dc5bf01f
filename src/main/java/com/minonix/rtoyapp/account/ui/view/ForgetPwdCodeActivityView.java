/*
 * Password reset code step: results of sending the code and of resetting, failures with codes.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface ForgetPwdCodeActivityView extends BaseView {

    void sendVCodeSuccess();

    void sendVCodeError(int errorCode);

    void resetPwdSuccess();

    void resetPwdError(int errorCode);
}
