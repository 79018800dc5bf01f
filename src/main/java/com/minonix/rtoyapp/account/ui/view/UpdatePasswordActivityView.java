/*
 * Result of a password change: success, or failure with an error code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface UpdatePasswordActivityView extends BaseView {

    void updatePwdSucceed();

    void updatePwdError(int errorCode);
}
