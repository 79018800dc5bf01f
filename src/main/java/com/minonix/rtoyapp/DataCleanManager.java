/*
 * Measures and empties the app's internal cache dir and, when external storage is mounted, its
 * external cache dir. Sizes are summed recursively in bytes and turned into text by getFormatSize;
 * clearing deletes each dir's contents depth first but keeps the dirs themselves. Both read the
 * Context from BaseApplication.mApp, so they need the Application's onCreate to have run.
 */
package com.minonix.rtoyapp;

import android.content.Context;
import android.os.Environment;

import com.minonix.appcommon.BaseApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache dirs (internal and external).
 */
public class DataCleanManager {

    public static long getAppCacheSize() {
        Context context = BaseApplication.mApp;
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize counts a null dir as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static String getAppCacheSizeStr() {
        return getFormatSize(getAppCacheSize());
    }

    public static void clearAppCache() {
        Context context = BaseApplication.mApp;
        deleteDirContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, which then adds nothing instead of failing.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // failed deletes are ignored.
                deleteDirContent(child);
                child.delete();
            }
        }
    }

    /** 字节数转成 K/M/G 文本，保留两位小数 */
    public static String getFormatSize(double size) {
        // Example: 500 bytes is under 1K and gives 0K; 1536 gives 1.50K; 5242880 gives 5.00M,
        // rounded half up to two places.
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
