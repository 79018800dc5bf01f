/*
 * Reports each settings request as a success and error pair. A rename returns the new
 * MasterDetail, and a failed manager transfer also returns the user it targeted.
 */
package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;

/**
 * Results of the device settings requests.
 */
public interface SettingView extends BaseView {
    void deleteMasterSuccess();

    void deleteMasterError(int errorCode);

    void restartMasterSuccess();

    void restartMasterError(int errorCode);

    void transManagerSuccess();

    void transManagerError(int code, User transferUser);

    void updateMasterNameSuccess(MasterDetail newMasterDetail);

    void updateMasterNameError(int code);
}
