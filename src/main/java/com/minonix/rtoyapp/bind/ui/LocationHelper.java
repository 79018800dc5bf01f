/*
 * Lazily created singleton that asks for coarse location permission when it is missing; the
 * request is asynchronous, and the answer goes to the activity's permission result callback.
 */
package com.minonix.rtoyapp.bind.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 配网前的定位条件检查：Android 6.0 起扫描 WiFi、读取当前 SSID 需要定位权限，没有时向用户申请。
 */
public class LocationHelper {

    /**
     * Request code that the activity receives back in onRequestPermissionsResult, so it can
     * recognize this request.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 0x51;

    private static LocationHelper instance;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void checkLocationCondition(Activity activity) {
        // Below Android 6.0 permissions are granted at install, so nothing is requested; on newer
        // versions the dialog appears only when the grant is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }
}
