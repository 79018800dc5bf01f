package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.setting.ui.view.PuddingInfoActivityView;

/**
 * Loads the hardware info list of a device.
 */
public interface PuddingInfoActivityPresenter extends Presenter<PuddingInfoActivityView> {
    /**
     * Reports through getPuddingInfoSuccess with a list of InfoItem, or through an error code.
     */
    void getPuddingInfo(String masterId);
}
