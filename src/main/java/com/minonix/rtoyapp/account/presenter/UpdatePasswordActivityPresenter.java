/*
 * Password change contract: one call with the old and the new password.
 */
package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.account.ui.view.UpdatePasswordActivityView;

public interface UpdatePasswordActivityPresenter extends Presenter<UpdatePasswordActivityView> {

    void updatePwd(String oldPwd, String newPwd);
}
