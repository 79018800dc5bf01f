package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.setting.ui.view.UpdateMasterView;

/**
 * Device firmware version check and forced update.
 */
public interface UpdateMasterPresenter extends Presenter<UpdateMasterView> {
    /**
     * The outcome returns through onForceUpdateMasterSuccess, or through onForceUpdateMasterFailed
     * with a code.
     */
    void forceUpdateMaxVersion();

    void getVersionInfo(boolean needUpdate);
}
