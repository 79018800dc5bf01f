/*
 * Declares one request, starting the device update from the upgrade dialog screen.
 */
package com.minonix.rtoyapp.update.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.update.ui.view.UpgradeDialogActivityView;

public interface UpdateDialogActivityPresenter extends Presenter<UpgradeDialogActivityView> {

    void toUpdateMaster();
}
