/*
 * Shrinks a picture and writes it as JPEG before upload. It first reads only the source's size,
 * then picks a power-of-two sample size, decodes at that size, and compresses to dstPath.
 */
package com.minonix.sdk.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class PictureUtil {

    /** 长边超过此值时先按 2 的幂缩小 */
    public static final int MAX_SIDE = 1280;

    /**
     * 以 JPEG 质量 quality 把 srcPath 压缩写到 dstPath，返回 dstPath；失败时不写文件
     */
    public static String compressImage(String srcPath, String dstPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // The sample doubles while half the current reduced long side is still at least MAX_SIDE.
        // Example: for 6000 px, 3000 and 1500 pass and 750 stops, so the sample is 4 and the
        // result is 1500 px. Anything under 2560 px keeps sample 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options drops inJustDecodeBounds, so this decode loads the real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return dstPath;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally frees the pixel memory whether compress finished or threw.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return dstPath;
    }
}
