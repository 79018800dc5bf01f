/*
 * Logout callbacks: immediate logout, or the logout request's success or error code.
 */
package com.minonix.rtoyapp.account.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface MyAccountActivityView extends BaseView {

    void logoutDirect();

    void logoutSuccess();

    void logoutError(int errorCode);
}
