/*
 * Presenter for the Wi-Fi step of binding. It reports the network the phone is joined to, runs a
 * one-shot scan of nearby networks, and builds BluFi parameters from the chosen SSID and password.
 * The scan receiver is registered in startScanWifi and removed either by the first results it
 * receives or by detachView, and the scanning flag keeps the two paired.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.minonix.rtoyapp.bind.bluetooth.BlufiConstants;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 配网的 WiFi 信息：当前连接的 SSID、扫描附近 WiFi（去掉无名与重名），以及组装 BluFi 参数。
 */
public class SetWifiInfoActivityPresenterImpl extends BasePresenter<SetWifiInfoActivityView> {

    public Context context;
    public WifiManager wifiManager;
    public boolean scanning;

    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The receiver unregisters before handling the results, so each startScanWifi yields
            // at most one list.
            stopScanWifi();
            List<ScanResult> results = new ArrayList<>();
            Set<String> names = new HashSet<>();
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null) {
                for (ScanResult r : scanResults) {
                    // HashSet.add returns false for repeats, so only the first result per SSID is
                    // kept and hidden networks with empty names are dropped; for example, [Home,
                    // "", Home, Cafe] becomes [Home, Cafe].
                    if (!TextUtils.isEmpty(r.SSID) && names.add(r.SSID)) {
                        results.add(r);
                    }
                }
            }
            if (getActivityView() != null) {
                getActivityView().showWifiList(results);
            }
        }
    };

    public SetWifiInfoActivityPresenterImpl(Context context) {
        this.context = context;
        // The manager is taken from the application context so that it does not hold on to an
        // activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void getCurrentSSID(Context context) {
        String ssid = null;
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // getNetworkId returns -1 when the phone is not associated with a network, and then
            // null is reported, just as when Wi-Fi is off.
            if (info != null && info.getNetworkId() != -1) {
                ssid = info.getSSID();
            }
        }
        if (getActivityView() != null) {
            getActivityView().showCurrentWifi(ssid);
        }
    }

    public void startScanWifi() {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            if (getActivityView() != null) {
                getActivityView().showOpenWifiDialog();
            }
            return;
        }
        // The receiver is registered only once, even if a scan is restarted before results arrive.
        if (!scanning) {
            context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            scanning = true;
        }
        wifiManager.startScan();
    }

    private void stopScanWifi() {
        if (scanning) {
            context.unregisterReceiver(scanReceiver);
            scanning = false;
        }
    }

    @Override
    public void detachView() {
        // The receiver is removed before detaching so that a pending scan cannot deliver to a view
        // that is gone or leave the registration behind.
        stopScanWifi();
        super.detachView();
    }

    public BlufiConfigureParams getBlufiConfigureParam(BluetoothDevice device, String ssid, String pwd) {
        BlufiConfigureParams params = new BlufiConfigureParams();
        // Only the mode, SSID and password are filled in; no other BluFi settings are set here.
        params.setOpMode(BlufiConstants.OP_MODE_STA);
        params.setStaSSID(ssid);
        params.setStaPassword(pwd);
        return params;
    }
}
