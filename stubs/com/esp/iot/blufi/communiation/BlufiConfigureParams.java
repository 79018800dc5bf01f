// Stand-in for the BluFi library's BlufiConfigureParams (com.esp.iot.blufi.communiation), not the real library.
package com.esp.iot.blufi.communiation;

import java.io.Serializable;

/** What to send to the device: its wifi mode and the station network's SSID and password. */
public class BlufiConfigureParams implements Serializable {
    private int opMode;
    private String staSSID;
    private String staPassword;

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public String getStaSSID() {
        return staSSID;
    }

    public void setStaSSID(String staSSID) {
        this.staSSID = staSSID;
    }

    public String getStaPassword() {
        return staPassword;
    }

    public void setStaPassword(String staPassword) {
        this.staPassword = staPassword;
    }
}
