// Stand-in for the BluFi library's BlufiCommunicator (com.esp.iot.blufi.communiation), not the real library.
package com.esp.iot.blufi.communiation;

import android.bluetooth.BluetoothGattCharacteristic;

import com.esp.iot.blufi.communiation.response.BlufiSecurityResult;
import com.espressif.libs.ble.EspBleHelper;

/**
 * Talks the device's wifi provisioning protocol over the two GATT characteristics. This build does
 * not have that protocol, so nothing is sent: negotiation reports that its first package could
 * not be posted, and configure reports that the wifi info could not be posted.
 */
public class BlufiCommunicator {
    /** Result code of configure when the wifi info could not be posted. */
    public static final int CODE_POST_FAILED = -3;

    private final EspBleHelper bleHelper;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private int postPackageLengthLimit = 20;

    public BlufiCommunicator(EspBleHelper bleHelper, BluetoothGattCharacteristic writeCharacteristic,
                             BluetoothGattCharacteristic notifyCharacteristic) {
        this.bleHelper = bleHelper;
        this.writeCharacteristic = writeCharacteristic;
        this.notifyCharacteristic = notifyCharacteristic;
    }

    /** Largest number of bytes written in one package. */
    public void setPostPackageLengthLimit(int limit) {
        this.postPackageLengthLimit = limit;
    }

    public BlufiSecurityResult negotiateSecurity() {
        return BlufiSecurityResult.POST_PGK_FAILED;
    }

    public ConfigureResult configure(BlufiConfigureParams params) {
        return new ConfigureResult(CODE_POST_FAILED);
    }

    /** Outcome of configure: 0 (BluetoothGatt.GATT_SUCCESS) or a negative failure code. */
    public static class ConfigureResult {
        private final int resultCode;

        public ConfigureResult(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
