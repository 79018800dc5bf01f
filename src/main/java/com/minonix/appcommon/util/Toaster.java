/*
 * Shows short, centred toasts using the application context held in BaseApplication.mApp.
 */
package com.minonix.appcommon.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.minonix.appcommon.BaseApplication;

public class Toaster {


    public static void showToast(CharSequence text) {
        // From API 9 on, a new Toast is made for each call; below that, one static Toast is reused
        // and only its text changes.
        if (Build.VERSION.SDK_INT >= 9) {
            Toast result = Toast.makeText(BaseApplication.mApp, text, Toast.LENGTH_SHORT);
            result.setGravity(Gravity.CENTER, 0, 0);
            result.show();
        } else {
            if (toast == null) {
                toast = Toast.makeText(BaseApplication.mApp, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }


    public static void show(int resId) {
        show(BaseApplication.mApp.getString(resId));
    }

    public static void show(CharSequence text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            showToast(text);
        }
    }

    public static Toast toast = null;
}
