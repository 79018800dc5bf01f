/*
 * Reads the app's package name, version name and version code from PackageManager, and builds the
 * path where the update apk is saved.
 */
package com.minonix.rtoyapp.update.ui.other;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.minonix.appcommon.BaseApplication;

import java.io.File;

/**
 * 应用升级用到的本机信息：包名、版本名、版本号，以及安装包下载保存的位置。
 */
public class UpdateUtil {

    public static final String UPDATE_APK_NAME = "rtoy_update.apk";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // If the package info cannot be read, the name falls back to an empty string and the code
        // to 0.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 下载的安装包路径（应用外部文件目录，没有时用内部文件目录）下的 apk/ */
    public static String getUpdateApkFilePath() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File base = BaseApplication.mApp.getExternalFilesDir(null);
        if (base == null) {
            base = BaseApplication.mApp.getFilesDir();
        }
        File dir = new File(base, "apk");
        if (!dir.exists()) {
            // Creates apk/ on first use. The returned path is base/apk/rtoy_update.apk whether or
            // not the file exists yet.
            dir.mkdirs();
        }
        return new File(dir, UPDATE_APK_NAME).getAbsolutePath();
    }
}
