/*
 * Login contract; takes the phone, the password and a re_passwd field.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.account.ui.view.LoginActivityView;

public interface LoginActivityPresenter extends Presenter<LoginActivityView> {

    void login(String phone, String passwd, String re_passwd);
}
