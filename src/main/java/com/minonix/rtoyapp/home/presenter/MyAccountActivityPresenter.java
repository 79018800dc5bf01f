package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * 我的账号
 */
public interface MyAccountActivityPresenter extends Presenter<MyAccountActivityView> {

    /**
     * Signs out; with logoutDirect the server is not asked.
     */
    void logout(boolean logoutDirect);
}
