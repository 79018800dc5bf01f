/*
 * Static bitmap helpers for image files: bounds-only and down-sampled decoding, EXIF rotation
 * lookup and rotation, scale-then-centre-crop, JPEG saving, and drawable tinting. compressQuanlity
 * lowers JPEG quality in a loop until the bytes fit a size target, while saveJpeg writes at fixed
 * quality.
 */
package com.minonix.rtoyapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.minonix.appcommon.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码、旋转、裁剪、压缩保存与着色
 */
public class BitmapUtil {

    /** 压缩后图片的目标大小 */
    public static final int MAX_COMPRESSED_BYTES = 200 * 1024;

    /** 只读尺寸，不解码像素 */
    public static BitmapFactory.Options decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    /** 按 2 的幂缩小解码，使长边不超过 maxSize（maxSize 不大于 0 时不缩小） */
    public static Bitmap decodeFile(File file, int maxSize) {
        BitmapFactory.Options bounds = decodeFile(file);
        int sample = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        // The sample doubles while one more halving would still leave the long side at least
        // maxSize. For a 4000 px side and maxSize 1000, it goes to 2 (2000), then 4 (1000), and
        // stops before 8 (500), decoding at 1000 px.
        while (maxSize > 0 && longSide / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(BaseApplication.mApp.getResources(), resId);
    }

    /** EXIF 中记录的旋转角度（0/90/180/270） */
    public static int getBitmapRotation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Any orientation other than the three rotations, mirrored ones included, gives 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0.
            return 0;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        return rotate(bitmap, degree, true);
    }

    /** 旋转；recycle 为 true 时回收原图（得到新图时） */
    public static Bitmap rotate(Bitmap bitmap, int degree, boolean recycle) {
        // A null bitmap, or a multiple of 360 degrees, returns the input object itself.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source unchanged, so the source is recycled only when a
        // distinct bitmap came back.
        if (recycle && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** 缩放并居中裁剪到 newWidth x newHeight；尺寸为 0 时返回 null */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        // Note that the parameter order is height first, then width.
        if (source == null || newHeight <= 0 || newWidth <= 0) {
            return null;
        }
        // The larger ratio makes the scaled image cover the target both ways. For 400x300 into
        // 100x100, the scale is 0.333, the source region is 300x300 at x 50 and y 0, and it is
        // then scaled to 100x100.
        float scale = Math.max((float) newWidth / source.getWidth(), (float) newHeight / source.getHeight());
        int srcW = Math.round(newWidth / scale);
        int srcH = Math.round(newHeight / scale);
        int x = Math.max(0, (source.getWidth() - srcW) / 2);
        int y = Math.max(0, (source.getHeight() - srcH) / 2);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, Math.min(srcW, source.getWidth() - x),
                Math.min(srcH, source.getHeight() - y));
        return Bitmap.createScaledBitmap(cropped, newWidth, newHeight, true);
    }

    /** 降低 JPEG 质量直到不超过 MAX_COMPRESSED_BYTES，写入 file */
    public static void compressQuanlity(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90 and so on down to 10, at most ten encodes. If the image is still
        // above 200 KB at 10, that result is written anyway.
        while (out.size() > MAX_COMPRESSED_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The final bytes are written once; a write failure is only logged.
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    public static boolean saveJpeg(String path, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Quality is fixed at 90 with no size target, and the result of compress is returned.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fos);
        }
    }

    /** 以 color 着色（不影响共用同一资源的其它 Drawable） */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        // The tint is applied through DrawableCompat on the wrapped drawable, which is the one
        // returned.
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * A failing close is ignored, so it does not replace the result of the write.
     */
    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }
}
