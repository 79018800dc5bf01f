package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;

/**
 * Device volume control; it is also handed to the device controls as their volume listener.
 */
public interface DeviceInfoPresenter extends Presenter<OnChangeVolumeView>,
        HomePageLeftExpandableListAdapter.DeviceControlListener {

    /**
     * The same method serves as the DeviceControlListener callback, so a control's volume change
     * goes straight to the presenter.
     */
    @Override
    void onChangeVolume(int volume);
}
