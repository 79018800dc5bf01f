/*
 * View actions for the pre-connect check: move on to device search, or ask the user to enable
 * Bluetooth or location.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface PreConnectActivityView extends BaseView {

    void gotoFindDeviceActivity();

    void showOpenBluetoothDialog();

    void showOpenLocationDialog();
}
