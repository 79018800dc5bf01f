/*
 * Presenter that runs a timed Bluetooth LE scan and collects unique devices into espBleDevices,
 * the same list the view reads through getEspBleDevices. The scan callback, the timeout runnable
 * and doNextStep all touch that list on the main thread. The scanning flag decides whether late
 * scan results are still accepted, and each startScan clears earlier results and restarts the
 * timer.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SearchDeviceActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描附近的 BLE 设备：每发现一个新设备通知视图；SCAN_PERIOD 内一个也没有则显示未找到。
 * doNextStep：有设备时进入选中（默认第一个）设备的 WiFi 设置，否则重新搜索。
 */
public class SearchDeviceActivityPresenterImpl extends BasePresenter<SearchDeviceActivityView> {

    /**
     * Scan duration in milliseconds: 10 * 1000 gives 10 seconds.
     */
    public static final long SCAN_PERIOD = 10 * 1000;

    public Context context;
    public final List<EspBleDevice> espBleDevices = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scanning;

    public final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // LE scan results may arrive off the main thread, so the work is posted to the
            // main-looper handler, which serializes access to the list and the view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EspBleDevice espDevice = new EspBleDevice(device);
                    // Results that arrive after stopScan, or that EspBleDevice.equals reports as
                    // already listed, are dropped.
                    if (!scanning || espBleDevices.contains(espDevice)) {
                        return;
                    }
                    // The first device found starts checked, which gives a default selection.
                    espDevice.checked = espBleDevices.isEmpty();
                    espBleDevices.add(espDevice);
                    if (getActivityView() != null) {
                        getActivityView().onFindDevice(espDevice);
                    }
                }
            });
        }
    };

    public final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            if (espBleDevices.isEmpty() && getActivityView() != null) {
                getActivityView().showNoDevice();
            }
        }
    };

    public SearchDeviceActivityPresenterImpl(Context context) {
        this.context = context;
    }

    public List<EspBleDevice> getEspBleDevices() {
        return espBleDevices;
    }

    public void startScan() {
        // Stopping first cancels any pending timeout and any earlier scan, so two timers never run
        // at once.
        stopScan();
        espBleDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // scanning takes the result of startLeScan; with Bluetooth off or a failed start it
            // stays false, and every callback is then ignored.
            scanning = adapter.startLeScan(scanCallback);
        }
        // The timeout is posted even when no scan started, so the view still gets showNoDevice
        // after SCAN_PERIOD.
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (scanning) {
            scanning = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.stopLeScan(scanCallback);
            }
        }
    }

    public void doNextStep() {
        if (getActivityView() == null) {
            return;
        }
        if (espBleDevices.isEmpty()) {
            getActivityView().showSearching();
            startScan();
            return;
        }
        stopScan();
        // Starts from the first device in case none is checked, then takes the first checked
        // device if there is one.
        EspBleDevice selected = espBleDevices.get(0);
        for (EspBleDevice d : espBleDevices) {
            if (d.checked) {
                selected = d;
                break;
            }
        }
        getActivityView().gotoSetWifiInfoActivity(selected.device);
    }
}
