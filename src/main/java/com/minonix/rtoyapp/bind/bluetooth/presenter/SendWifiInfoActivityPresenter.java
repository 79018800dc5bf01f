/*
 * Contract for the presenter that sends Wi-Fi credentials to a device: start or stop a BluFi
 * configuration for a Bluetooth device, and poll the binding result with a timeout in
 * milliseconds.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothDevice;
import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;

public interface SendWifiInfoActivityPresenter extends Presenter<SendWifiInfoActivityView> {

    void startConfigure(BluetoothDevice device, BlufiConfigureParams params);

    void stopConfigure();

    void getWifiBindResult(int timeoutMillis);
}
