// Stand-in for the BluFi library's BlufiCommunicator (com.esp.iot.blufi.communiation), not the real library.
package com.esp.iot.blufi.communiation;

import android.bluetooth.BluetoothGattCharacteristic;

import com.esp.iot.blufi.communiation.response.BlufiSecurityResult;
import com.espressif.libs.ble.EspBleHelper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Talks to the device over the two GATT characteristics. This build does not have the library's
 * protocol (no key exchange, no encryption, no wifi-state answer): negotiation posts one package,
 * configure posts the mode, SSID and password as "key=value" lines, each split into packages of at
 * most the post limit and written on the write characteristic. A write that fails gives
 * POST_PGK_FAILED / CODE_POST_FAILED; all written gives SUCCESS / 0.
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
        return post("negotiate\n") ? BlufiSecurityResult.SUCCESS : BlufiSecurityResult.POST_PGK_FAILED;
    }

    public ConfigureResult configure(BlufiConfigureParams params) {
        String info = "opmode=" + params.getOpMode() + "\nssid=" + params.getStaSSID() + "\npassword="
                + (params.getStaPassword() == null ? "" : params.getStaPassword()) + "\n";
        return new ConfigureResult(post(info) ? 0 : CODE_POST_FAILED);
    }

    private boolean post(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (int from = 0; from < data.length; from += postPackageLengthLimit) {
            byte[] pkg = Arrays.copyOfRange(data, from, Math.min(data.length, from + postPackageLengthLimit));
            try {
                if (!bleHelper.write(writeCharacteristic, pkg)) {
                    return false;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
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
