/*
 * Runs a WiFi scan in the background and hands back the distinct scan results. doInBackground
 * registers a ScanResultReceiver on the application object and calls WifiController's closeWifiAp,
 * openNetCard and startScan. It then blocks on the "LOCK" monitor until the receiver flags the
 * results broadcast or 60 seconds pass. After that it reads the list and calls closeNetCard if the
 * adapter state was disabled or disabling beforehand. It returns true with the list stored in the
 * inherited object field, or false when nothing was collected.
 */
package com.minonix.appcommon.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.minonix.appcommon.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询当前设备上的WIFI列表的任务
 */
public class SearchMasterForConfigWifiTask extends CommonTask {

    public static WifiController wifiController;

    public Context context;
    public ScanResultReceiver receiver;
    /**
     * The receiver sets this flag and the waiting thread reads it under the "LOCK" monitor; string
     * literals are interned, so both sides lock the same object.
     */
    private volatile boolean scanResultsReceived;

    public SearchMasterForConfigWifiTask(Context context, OnTaskExecuteListener callBack) {
        super(callBack);
        this.context = context;
    }

    public SearchMasterForConfigWifiTask(OnTaskExecuteListener callBack) {
        super(callBack);
    }

    public class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    synchronized ("LOCK") {
                        scanResultsReceived = true;
                        "LOCK".notifyAll();
                    }
                    // Unregisters after the first results broadcast, so later scans do not call
                    // back into this task.
                    stopScanReceiver(SearchMasterForConfigWifiTask.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopScanReceiver(SearchMasterForConfigWifiTask task) {
        task.unregisterScanReceiver();
    }

    public final void unregisterScanReceiver() {
        try {
            if (receiver != null) {
                // 与注册时使用同一个Context注销
                BaseApplication.mApp.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        // Cleared even when unregistering throws, for example when the receiver was never
        // registered.
        receiver = null;
    }

    public final void registerScanReceiver() {
        try {
            // Drops any earlier registration first, so this task holds at most one receiver
            // registration.
            unregisterScanReceiver();
            if (receiver == null) {
                receiver = new ScanResultReceiver();
            }
            BaseApplication.mApp.registerReceiver(receiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Boolean doInBackground(Object... params) {
        try {
            List<ScanResult> results = new ArrayList<ScanResult>();
            try {
                // Reset before registering; because the flag is checked under the lock before
                // waiting, a broadcast that arrives before wait starts is not lost.
                scanResultsReceived = false;
                registerScanReceiver();
                wifiController = new WifiController(context);
                wifiController.closeWifiAp();
                int netCardState = wifiController.checkNetCardState();
                wifiController.openNetCard();
                wifiController.startScan();
                // 等待扫描结果广播，最多等待60秒
                synchronized ("LOCK") {
                    long deadline = System.currentTimeMillis() + 60000L;
                    long remaining = 60000L;
                    // wait can return early or spuriously, so remaining is recomputed from the
                    // fixed deadline. The loop ends when the flag is set or the 60000 ms run out,
                    // and a timeout still falls through to read whatever list getWifiList returns.
                    while (!scanResultsReceived && remaining > 0) {
                        "LOCK".wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                }
                List<ScanResult> scan = wifiController.getWifiList();
                if (scan != null && !scan.isEmpty()) {
                    for (int i = 0; i < scan.size(); i++) {
                        ScanResult result = scan.get(i);
                        // Skips results equal to ones already collected.
                        if (results.contains(result)) {
                            continue;
                        }
                        results.add(result);
                    }
                }
                // Restores the adapter only if it was disabled or disabling before the scan.
                if (netCardState == WifiManager.WIFI_STATE_DISABLED
                    || netCardState == WifiManager.WIFI_STATE_DISABLING) {
                    wifiController.closeNetCard();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!results.isEmpty()) {
                object = results;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            excption = e;
        }
        return false;
    }

}
