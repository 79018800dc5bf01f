/*
 * Presenter that gates the Bluetooth binding flow. validConnectConditions checks the adapter and,
 * on Android 6.0 and later, the location service, then tells the view which dialog to show or to
 * move on. A broadcast receiver, registered and removed through the start/stop monitor pair,
 * reruns the check when Bluetooth switches on.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;

import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreConnectActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;

/**
 * 蓝牙配网前的条件检查：蓝牙已打开、（6.0 起）定位服务已打开，才进入搜索设备页面；
 * 监听蓝牙打开后重新检查。
 */
public class PreConnectActivityPresenterImpl extends BasePresenter<PreConnectActivityView> {

    public Context context;
    public boolean monitoring;

    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ERROR is the default when the extra is missing, so such intents never match STATE_ON
            // and are ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                validConnectConditions();
            }
        }
    };

    public PreConnectActivityPresenterImpl(Context context) {
        this.context = context;
    }

    public void validConnectConditions() {
        if (getActivityView() == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Checks run in order: a phone with no Bluetooth adapter is treated like one with
        // Bluetooth off, and location is checked only after Bluetooth is on.
        if (adapter == null || !adapter.isEnabled()) {
            getActivityView().showOpenBluetoothDialog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationEnabled()) {
            getActivityView().showOpenLocationDialog();
        } else {
            getActivityView().gotoFindDeviceActivity();
        }
    }

    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being enabled is enough.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void startBluetoothStateChangeMonitor() {
        // The monitoring flag keeps register and unregister paired. Repeated start calls register
        // only once, and stop never unregisters a receiver that is not registered, which would
        // throw IllegalArgumentException.
        if (!monitoring) {
            context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            monitoring = true;
        }
    }

    public void stopBluetoothStateChangeMonitor() {
        if (monitoring) {
            context.unregisterReceiver(bluetoothStateReceiver);
            monitoring = false;
        }
    }
}
