/*
 * Checks and requests Android runtime permissions, and maps some permission names to Chinese
 * labels for display. Each request method returns at once below API 23, where permissions are
 * granted at install time. Otherwise it asks ActivityCompat to show the system dialog, and the
 * answer arrives later in the activity's onRequestPermissionsResult under the request code the
 * caller passed. hasPermission is not gated on the API level.
 */
package com.minonix.rtoyapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class PermissionUtils {
    public static final String TAG = "PermissionUtils";
    /**
     * A shared default code; every request method takes its own code, so the caller decides which
     * code to match in the result callback.
     */
    public static final int REQUEST_CODE_PERMISSION = 1;

    // 判断系统版本是否为 Android 6.0 (API 23) 及以上
    public static boolean sdkInitMoreThan23() {
        // API 23 is Android 6.0, the first version that prompts for permissions at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(TAG, "[sdkInitMoreThan23] Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)");
            return true;
        } else {
            Log.d(TAG, "[sdkInitMoreThan23] Build.VERSION.SDK_INT < Build.VERSION_CODES.M)");
            return false;
        }
    }


    /**
     * 判断 是否有 权限了
     */
    public static boolean hasPermission(Activity activity, String permission) {
        // Any permission string can be checked. On pre-23 devices this
        // reports the install-time grant.
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity, permission);
        // Any value other than PERMISSION_GRANTED, including PERMISSION_DENIED, yields false.
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "[requestLocationPermission] has permission");
            return true;
        } else {
            Log.d(TAG, "[requestLocationPermission] has not permission");
            return false;
        }
    }

    // 申请一组权限
    public static void requestPermissions(Activity activity, String[] permissionString, int reqCode) {
        // Below API 23 no dialog is shown and onRequestPermissionsResult is never called, so
        // callers must not wait for that callback on those devices.
        if (!sdkInitMoreThan23()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissionString, reqCode);
    }


    // 相机权限
    public static void requestCameraPermission(Activity activity, int request_camera) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        // A one-element array, so the result callback's permission and grant arrays will each hold
        // one entry.
        String perms[] = {Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(activity, perms, request_camera);
    }

    // 日历权限
    public static void requestCalendarPermission(Activity activity, int requestCalendar) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        String perms[] = {Manifest.permission.READ_CALENDAR};
        ActivityCompat.requestPermissions(activity, perms, requestCalendar);
    }

    // 传感器
    public static void requestSensorsPermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        String perms[] = {Manifest.permission.BODY_SENSORS};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // 录音权限
    public static void requestRecordAudioPermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }

        String perms[] = {Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(activity, perms, requestCode);

    }

    // 地理位置权限
    public static void requestLocationPermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // 短信
    public static void requestSMSPermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        // SEND_SMS is requested here, while getPermissionString labels only READ_SMS, so this
        // permission maps to the empty string there.
        String[] perms = {Manifest.permission.SEND_SMS};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // 存储权限
    public static void requestStoragePermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        // Only read access is requested; getPermissionString has no case for READ_EXTERNAL_STORAGE
        // and returns the empty string for it.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // 通讯录权限
    public static void requestContactsPermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        String[] perms = {Manifest.permission.READ_CONTACTS};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // 手机权限
    public static void requestPhonePermission(Activity activity, int requestCode) {
        if (!PermissionUtils.sdkInitMoreThan23()) {
            return;
        }
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Returns a label for six permissions and the empty string for any other; for example CAMERA
     * gives "照相机" but READ_CALENDAR gives "". A switch on a null String throws
     * NullPointerException, so the argument must be non-null.
     */
    public static String getPermissionString(String permissionString) {
        String PermStr = "";
        switch (permissionString) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                PermStr = "读写文件夹";
                break;
            case Manifest.permission.RECORD_AUDIO:
                PermStr = "录音";
                break;
            case Manifest.permission.READ_SMS:
                PermStr = "短信";
                break;
            case Manifest.permission.CAMERA:
                PermStr = "照相机";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                PermStr = "定位";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                PermStr = "读取手机信息";
                break;
            default:
                break;
        }
        return PermStr;
    }
}
