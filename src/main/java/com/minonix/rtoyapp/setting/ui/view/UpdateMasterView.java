/*
 * Callbacks for the firmware screen: the forced update result, an info load failure, an updating
 * state, an update dialog with text, and an update mark toggle.
 */
package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * Device firmware update callbacks.
 */
public interface UpdateMasterView extends BaseView {
    void onForceUpdateMasterSuccess();

    void onForceUpdateMasterFailed(int errorCode);

    void getMasterInfoFail(int code);

    void setMasterIsUpdatingUi();

    void showMasterUpdateDialog(String content);

    void updateMasterUpdateMask(boolean hasUpdate);
}
