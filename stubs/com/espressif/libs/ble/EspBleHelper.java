// Stand-in for the Espressif helper library's EspBleHelper (com.espressif.libs.ble), not the real library.
package com.espressif.libs.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * Blocking GATT client over the framework Bluetooth API: connect, discover a service, ask an MTU,
 * write a characteristic, close. Each blocking step waits at most TIMEOUT_MS and then reports failure.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EspBleHelper {
    private static final long TIMEOUT_MS = 10000;

    private final Context context;
    private final Object lock = new Object();
    private BluetoothGatt mGatt;
    private int connectState = BluetoothProfile.STATE_DISCONNECTED;
    private boolean servicesDone;
    private int writeStatus = -1;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (lock) {
                connectState = status == BluetoothGatt.GATT_SUCCESS ? newState : BluetoothProfile.STATE_DISCONNECTED;
                lock.notifyAll();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (lock) {
                servicesDone = true;
                lock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (lock) {
                writeStatus = status;
                lock.notifyAll();
            }
        }
    };

    public EspBleHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Connects and waits for the connection; false if there is no device, no radio or no answer. */
    public boolean connectGatt(BluetoothDevice device) throws InterruptedException {
        close();
        if (device == null) {
            return false;
        }
        synchronized (lock) {
            connectState = BluetoothProfile.STATE_CONNECTING;
            mGatt = device.connectGatt(context, false, callback);
            if (mGatt == null) {
                connectState = BluetoothProfile.STATE_DISCONNECTED;
                return false;
            }
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (connectState == BluetoothProfile.STATE_CONNECTING && System.currentTimeMillis() < end) {
                lock.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return connectState == BluetoothProfile.STATE_CONNECTED;
        }
    }

    /** Discovers the services of the connected device; null if the service is not found. */
    public BluetoothGattService discoverService(UUID uuid) throws InterruptedException {
        synchronized (lock) {
            if (mGatt == null || connectState != BluetoothProfile.STATE_CONNECTED) {
                return null;
            }
            servicesDone = false;
            if (!mGatt.discoverServices()) {
                return null;
            }
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (!servicesDone && System.currentTimeMillis() < end) {
                lock.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return servicesDone ? mGatt.getService(uuid) : null;
        }
    }

    /** Writes one package and waits for the device to confirm it; false if not written. */
    public boolean write(BluetoothGattCharacteristic characteristic, byte[] data) throws InterruptedException {
        synchronized (lock) {
            if (mGatt == null || connectState != BluetoothProfile.STATE_CONNECTED) {
                return false;
            }
            writeStatus = -1;
            characteristic.setValue(data);
            if (!mGatt.writeCharacteristic(characteristic)) {
                return false;
            }
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (writeStatus == -1 && System.currentTimeMillis() < end) {
                lock.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return writeStatus == BluetoothGatt.GATT_SUCCESS;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean requestMtu(int mtu) {
        return mGatt != null && mGatt.requestMtu(mtu);
    }

    /** One of the BluetoothProfile.STATE_* values. */
    public int getConnectState() {
        return connectState;
    }

    public void close() {
        synchronized (lock) {
            if (mGatt != null) {
                mGatt.disconnect();
                mGatt.close();
                mGatt = null;
            }
            connectState = BluetoothProfile.STATE_DISCONNECTED;
        }
    }
}
