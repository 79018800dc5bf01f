/*
 * View for device search: the searching state, each newly found device, the no-device result, and
 * moving on with the chosen BluetoothDevice.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import android.bluetooth.BluetoothDevice;
import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.common.base.BaseView;

public interface SearchDeviceActivityView extends BaseView {

    void showSearching();

    void onFindDevice(EspBleDevice espDevice);

    void showNoDevice();

    void gotoSetWifiInfoActivity(BluetoothDevice device);
}
