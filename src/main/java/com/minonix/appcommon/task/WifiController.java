/*
 * Wraps the system WifiManager for switching wifi on and off, scanning and reading scan results,
 * and turns the access point off through a reflected setWifiApEnabled call.
 */
package com.minonix.appcommon.task;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Thin wrapper over WifiManager: switch the wifi card and the hotspot, scan, read the results.
 */
public class WifiController {

    public WifiManager wifiManager;

    public WifiController(Context context) {
        // The application context is used so the controller does not hold on to an Activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** 关闭热点（系统隐藏接口，用反射调用） */
    public void closeWifiAp() {
        try {
            // The call passes a null configuration and false; any failure, such as the method not
            // existing, is printed and swallowed.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int checkNetCardState() {
        // Returns one of WifiManager's WIFI_STATE_* constants.
        return wifiManager.getWifiState();
    }

    public void openNetCard() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void closeNetCard() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    public void startScan() {
        // Scanning runs asynchronously; getWifiList returns whatever results the system last
        // holds.
        wifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        return wifiManager.getScanResults();
    }
}
