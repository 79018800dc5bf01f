/*
 * View for the Wi-Fi step: show the current SSID, prompt the user to enable Wi-Fi, and show the
 * scanned networks.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import android.net.wifi.ScanResult;
import java.util.List;
import com.minonix.rtoyapp.common.base.BaseView;

public interface SetWifiInfoActivityView extends BaseView {

    void showCurrentWifi(String ssid);

    void showOpenWifiDialog();

    void showWifiList(List<ScanResult> scanResults);
}
