package com.minonix.rtoyapp.baby.presenter;

import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * 设备主页: the loads of the device page; the device commands come from
 * DeviceControlView.DeviceControlListener.
 */
public interface BabyActivityPresenter extends Presenter<BabyActivityView> {

    /**
     * Each load reports back through the attached BabyActivityView; none returns a value.
     */
    void loadBabyInfo();

    void loadDeviceDetail();

    void loadDeviceAlbum();

    void loadAlarmList();
}
