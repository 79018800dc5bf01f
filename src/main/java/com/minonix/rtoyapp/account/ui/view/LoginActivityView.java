/*
 * Login results: an error code with the phone entered, or the next screen to open.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface LoginActivityView extends BaseView {

    void showLoginError(int errorCode, String phone);

    void showPreAddPuddingActivity();

    void showHomePageActivity();
}
