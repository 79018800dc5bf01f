/*
 * Sends a new device volume through DeviceManager and reports the outcome to the attached
 * OnChangeVolumeView. Results that arrive when no view is attached are dropped.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;
import com.minonix.sdk.device.DeviceManager;

public class DeviceInfoPresenterImpl extends BasePresenter<OnChangeVolumeView> implements
        DeviceInfoPresenter {

    public DeviceManager deviceManager;

    public DeviceInfoPresenterImpl(Context context) {
        // One DeviceManager is built per presenter from the given context and reused for every
        // volume change.
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void onChangeVolume(int volume) {
        deviceManager.changeDeviceVolume(volume, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() != null)
                    getActivityView().onChangeVolumeSuccess();
            }

            @Override
            public void onResultFailed(int errorCode) {
                // The error code from the manager is passed on unchanged.
                if (getActivityView() != null)
                    getActivityView().onChangeVolumeFailure(errorCode);
            }
        });
    }
}
