/*
 * Declares device settings requests on a MasterDetail. deleteMaster also takes a flag for clearing
 * family dynamics, and transManager takes the user who is to become manager.
 */
package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.setting.ui.view.SettingView;

/**
 * Device settings requests: unbind, restart, manager transfer and rename.
 */
public interface SettingPresenter extends Presenter<SettingView> {
    void deleteMaster(MasterDetail master, boolean clearFamilyDynamics);

    void restartMaster(MasterDetail master);

    void transManager(User manager, MasterDetail master);

    void updateMasterName(MasterDetail masterDetail, String masterName);
}
