/*
 * Crops a Bitmap in steps that must run in order. crop places a HighlightView on the
 * CropImageView, and the user then drags it. cropAndSave copies the selected source rectangle into
 * a new bitmap outputSize wide, and saveToLocal writes that bitmap as a JPEG. mCropHighlight is
 * the state shared between the steps, so crop must run before cropAndSave, which reads it.
 */
package com.minonix.rtoyapp.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪：crop() 在图片中央放一个裁剪框，cropAndSave() 取框内图像缩放到 outputSize 宽，
 * saveToLocal() 保存为 JPEG 并返回路径。
 */
public class CropImage {

    /**
     * Smallest crop side in image pixels; it is capped by the image's shorter side when the image
     * is smaller.
     */
    private static final float MIN_CROP_SIZE = 100f;

    public HighlightView mCropHighlight;
    private final CropImageView mImageView;
    private final int mOutputSize;
    private final boolean mKeepAspectRatio;
    private final boolean mCircleCrop;

    public CropImage(Context context, CropImageView imageView, int outputSize,
                     boolean keepAspectRatio, boolean circleCrop) {
        mImageView = imageView;
        mOutputSize = outputSize;
        mKeepAspectRatio = keepAspectRatio;
        mCircleCrop = circleCrop;
    }

    public void crop(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The first square is four fifths of the shorter side, but at least 100 pixels, or the
        // whole shorter side if that is smaller. For example, 1000x600 gives max(480, min(600,
        // 100)) = 480, placed at (260, 60).
        int size = Math.max(Math.min(w, h) * 4 / 5, Math.min(Math.min(w, h), (int) MIN_CROP_SIZE));
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        mCropHighlight = new HighlightView(new Rect(0, 0, w, h), new Rect(left, top, left + size, top + size),
                Math.min(MIN_CROP_SIZE, Math.min(w, h)), mKeepAspectRatio, mCircleCrop);
        mImageView.setHighlight(mCropHighlight);
    }

    public Bitmap cropAndSave(Bitmap bitmap) {
        Rect src = mCropHighlight.getCropRect();
        int outW = mOutputSize;
        // Height keeps the crop's aspect ratio: a 480x240 crop with outputSize 300 gives a height
        // of 150, and never less than 1.
        int outH = Math.max(1, Math.round(mOutputSize * (float) src.height() / src.width()));
        // ARGB_8888 is used for the circle so the clipped corners stay transparent, since RGB_565
        // has no alpha.
        Bitmap out = Bitmap.createBitmap(outW, outH, mCircleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(out);
        if (mCircleCrop) {
            Path path = new Path();
            path.addCircle(outW / 2f, outH / 2f, Math.min(outW, outH) / 2f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(bitmap, src, new Rect(0, 0, outW, outH), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** 保存失败返回 null */
    public String saveToLocal(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = FileUtil.getNewPhotoFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
