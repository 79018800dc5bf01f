/*
 * Reports how many cameras the device has through the android.hardware.Camera API.
 */
package com.minonix.rbvideosdk;

import android.hardware.Camera;

/**
 * 本机相机的枚举
 */
@SuppressWarnings("deprecation")
public class CameraEnumerationAndroid {

    public static int getDeviceCount() {
        return Camera.getNumberOfCameras();
    }
}
