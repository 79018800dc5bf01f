package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;

/**
 * 主控信息
 */
public interface MasterInfoPresenter extends Presenter<MasterInfoView> {

    /**
     * Loads the current master's detail; the view gets getMasterInfoSuccess(1).
     */
    void getMasterDetailFromNet();

    /**
     * Loads the user's master list; the view gets getMasterInfoSuccess(2).
     */
    void getMainCtrlListFromNet();
}
