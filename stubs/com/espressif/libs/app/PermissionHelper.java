// Stand-in for the Espressif helper library's PermissionHelper (com.espressif.libs.app), not the real library.
package com.espressif.libs.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks an activity's runtime permissions under one request code and checks them. */
public class PermissionHelper {
    private static final String GROUP_LOCATION = "android.permission-group.LOCATION";

    private final Activity activity;
    private final int requestCode;

    public PermissionHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Requests those of the permissions that are not granted yet (the result goes to the activity). */
    public void requestAuthorities(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** A permission, or the location group (granted when either location permission is). */
    public boolean isPermissionGranted(String permission) {
        if (GROUP_LOCATION.equals(permission)) {
            return isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
