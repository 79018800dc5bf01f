/*
 * Registration callbacks: code sending result, registration failure code, or opening the
 * registration success screen.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface RegisterActivityView extends BaseView {

    void sendVCodeSuccess();

    void sendVCodeError(int errorCode);

    void registerError(int errorCode);

    void showRegisterSuccessActivity();
}
