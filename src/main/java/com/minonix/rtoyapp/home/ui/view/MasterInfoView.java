package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface MasterInfoView extends BaseView {

    /**
     * status 1: master detail loaded; status 2: master list loaded.
     */
    void getMasterInfoSuccess(int status);

    /**
     * errorCode comes from whichever load failed.
     */
    void getMasterInfoError(int errorCode);
}
