/*
 * Builds and creates storage paths for photos, serial data and chat voice files, and offers
 * helpers to delete, rename and classify files by suffix. The directory getters call mkdirs when
 * the directory is missing and return the path with a trailing separator, so getPhotoFilename and
 * getNewPhotoFile just append a file name to getPhotoPath(). Photo names come from DateUtil's
 * timestamp. The dotted suffix that getFileType returns is the form allowablePhoto expects.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;

import java.io.File;
import java.util.Random;

/**
 * 文件操作工具类
 */
public class FileUtil {

    public final static String CHAT_VOICE_DIR_NAME = "Chat_Voice";

    /**
     * 检查sdcard卡是否为可读写
     */
    public static boolean isSdcardExist() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    public static File getPhotoFilename() {
        String timestamp = DateUtil.getSimpleDateFile();
        String filename = getPhotoPath() + "pic_" + timestamp + ".jpg";
        File file = new File(filename);
        return file;
    }

    /**
     * 获取照片存储的地址
     *
     * @return
     */
    public static String getPhotoPath() {
        // The path sits under the public external storage root, not in an app-specific directory.
        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pudding/photo/");

        if (!cacheDir.exists()) {
            // The mkdirs result is not checked, and the path is returned even if creation fails.
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath() + File.separator;
    }

    /**老版的serial path，兼容
     * @return
     */
    public static String getOldSerialPath() {
        // This older location is under the cache directory; getNewSerialPath keeps the same
        // /pudding/serial/ suffix under the files directory.
        File cacheDir = new File(com.minonix.sdk.base.utils.Util.getCacheDir(BaseApplication.mApp) +
                "/pudding/serial/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath() + File.separator;
    }

    /**
     * 最新的serial path
     * @return
     */
    public static String getNewSerialPath() {
        File cacheDir;
        cacheDir = new File(com.minonix.sdk.base.utils.Util.getFileDirPath(BaseApplication.mApp) +
                "/pudding/serial/");

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath() + File.separator;
    }


    public static File getNewPhotoFile() {
        String bigPicName = DateUtil.getSimpleDateFile();
        // The random number, 0 to 998998, separates files that share a timestamp, for example
        // <stamp>.4821.jpg.
        String path = getPhotoPath() + bigPicName + "." + (new java.util.
                Random().nextInt(999999)) + ".jpg";
        File bigFile = new File(path);
        File parent = bigFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        //如果有重复的，往后面加（1）
        if (bigFile.exists()) {
            // replace() rewrites every ".jpg" in the absolute path, so <stamp>.4821.jpg becomes
            // <stamp>.4821(1).jpg.
            bigFile = new File(bigFile.getAbsolutePath().replace(".jpg", "(1).jpg"));
        }
        return bigFile;
    }

    public static boolean deleteFile(File file) {
        // A path that is neither a file nor a directory, including one that does not exist, falls
        // through and returns true.
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {

            File[] files = file.listFiles();
            // listFiles returns null on an I/O error; both null and empty are treated as an empty
            // directory and deleted directly.
            if (files == null || files.length == 0) {
                return file.delete();
            }

            for (File childFile : files) {
                // The walk is depth-first. The first child that fails stops it and returns false,
                // leaving the remaining siblings and the directory in place.
                if (!deleteFile(childFile)) {
                    return false;
                }
            }

            // This result is ignored: once every child is deleted, the method returns true even if
            // this delete fails.
            file.delete();
        }

        return true;
    }

    /**
     * 获取语音存放地址
     *
     * @param mContext
     * @return
     */
    public static String getVoicePath(Context mContext) {
        File file = null;
        // Uses app-specific external storage when it is mounted or not removable, and otherwise an
        // internal file path with the same name.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            file = mContext.getExternalFilesDir(FileUtil.CHAT_VOICE_DIR_NAME);
        } else {
            file = mContext.getFileStreamPath(FileUtil.CHAT_VOICE_DIR_NAME);
        }

        if (file != null) {
            return file.getPath();
        } else {
            // getExternalFilesDir can return null, which is mapped to an empty string here.
            return "";
        }
    }

    //文件重命名,  renameFile("/sdcard/a.3gp","/sdcard/b.3gp")
    public static boolean renameFile(String oriFullPath, String newFullPath) {
        try {
            // Identical paths return false without touching the disk, as do a missing source and
            // any exception.
            if (!oriFullPath.equals(newFullPath)) {
                File oriFile = new File(oriFullPath);
                File newFile = new File(newFullPath);
                if (!oriFile.exists()) {
                    return false;
                } else {
                    // renameTo replaces an existing target itself, so a failed rename leaves it
                    // in place.
                    return oriFile.renameTo(newFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取文件类型
     *
     * @param fileName
     * @return
     */
    public static String getFileType(String fileName) {
        File file = new File(fileName);
        String fileSuffixWithDot;
        // Only the last path segment is examined, so dots in parent directories are ignored:
        // /a.b/c.tar.gz gives ".gz", and README gives null.
        String filename = file.getName();
        int index = -1;
        if ((index = filename.lastIndexOf(".")) < 0) {
            return null;
        } else {
            fileSuffixWithDot = filename.substring(index, filename.length());
            if (TextUtils.isEmpty(fileSuffixWithDot)) {
                return null;
            }
            return fileSuffixWithDot;
        }
    }

    /**
     * 判断上传的照片是否符合要求
     *
     * @param fileSuffix
     * @return
     */
    public static Boolean allowablePhoto(String fileSuffix) {
        Boolean result = false;
        // The comparison is case-insensitive against dotted suffixes, matching getFileType output:
        // ".JPG" passes, "jpg" without the dot fails, and a null suffix throws.
        if (fileSuffix.equalsIgnoreCase(".png")
                || fileSuffix.equalsIgnoreCase(".jpg")
                || fileSuffix.equalsIgnoreCase(".jpeg")
                || fileSuffix.equalsIgnoreCase(".bmp")) {
            return true;
        }

        return result;
    }
}
