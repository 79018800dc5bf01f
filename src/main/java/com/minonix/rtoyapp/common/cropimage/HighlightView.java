/*
 * Keeps the crop rectangle in bitmap pixel coordinates inside the image bounds. The screen matrix
 * is passed in for hit testing and drawing, so the same rectangle works at any scale.
 * CropImageView calls hitTest on touch down, handleMotion with bitmap-space deltas while dragging,
 * and draw from onDraw. CropImage reads the result through getCropRect.
 */
package com.minonix.rtoyapp.common.cropimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * 裁剪框：以图片坐标保存，拖动框内移动、拖动右下角缩放（可保持宽高比），框外区域变暗。
 */
public class HighlightView {

    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_GROW = 2;

    private final RectF mImageRect;
    private final RectF mCropRect;
    private final boolean mKeepAspect;
    private final boolean mCircle;
    private final float mMinSize;
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();

    public HighlightView(Rect imageRect, Rect cropRect, float minSize, boolean keepAspect, boolean circle) {
        mImageRect = new RectF(imageRect);
        mCropRect = new RectF(cropRect);
        mMinSize = minSize;
        mKeepAspect = keepAspect;
        mCircle = circle;
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(3f);
        mOutlinePaint.setColor(Color.WHITE);
        mShadePaint.setColor(0x88000000);
    }

    /** 裁剪区域（图片像素坐标） */
    public Rect getCropRect() {
        // Each edge is rounded to a whole pixel for drawing the Bitmap.
        return new Rect(Math.round(mCropRect.left), Math.round(mCropRect.top),
                Math.round(mCropRect.right), Math.round(mCropRect.bottom));
    }

    /** 屏幕坐标 (x, y) 按下时的操作：右下角附近缩放，框内移动 */
    public int hitTest(Matrix imageMatrix, float x, float y, float touchRadius) {
        RectF r = new RectF(mCropRect);
        imageMatrix.mapRect(r);
        // The corner test comes first, so a touch near the bottom-right corner resizes even when
        // it is also inside the rectangle.
        if (Math.abs(x - r.right) < touchRadius && Math.abs(y - r.bottom) < touchRadius) {
            return MODE_GROW;
        }
        return r.contains(x, y) ? MODE_MOVE : MODE_NONE;
    }

    /** dx、dy 为图片坐标下的位移 */
    public void handleMotion(int mode, float dx, float dy) {
        if (mode == MODE_MOVE) {
            // The move is clamped so no edge leaves the image: with a left edge of 50 and an image
            // left of 0, dx is at least -50.
            dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
            dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
            mCropRect.offset(dx, dy);
        } else if (mode == MODE_GROW) {
            if (mKeepAspect) {
                float ratio = mCropRect.height() / mCropRect.width();
                // The larger of the two deltas drives the resize; a vertical delta becomes a width
                // change by dividing it by the height-to-width ratio.
                float d = Math.abs(dx) > Math.abs(dy) ? dx : dy / ratio;
                float w = mCropRect.width() + d;
                // The width is capped by the room to the right and below (the room below divided
                // by the ratio), then raised to the minimum. For example, ratio 1, left 100, image
                // right 600, width 400 and dx 150 give 550, capped to 500 when there is ample room
                // below.
                w = Math.min(w, Math.min(mImageRect.right - mCropRect.left, (mImageRect.bottom - mCropRect.top) / ratio));
                w = Math.max(w, mMinSize);
                mCropRect.right = mCropRect.left + w;
                mCropRect.bottom = mCropRect.top + w * ratio;
            } else {
                // A free resize moves only the right and bottom edges, each kept inside the image
                // and at least mMinSize from the opposite edge.
                mCropRect.right = Math.max(mCropRect.left + mMinSize, Math.min(mImageRect.right, mCropRect.right + dx));
                mCropRect.bottom = Math.max(mCropRect.top + mMinSize, Math.min(mImageRect.bottom, mCropRect.bottom + dy));
            }
        }
    }

    public void draw(Canvas canvas, Matrix imageMatrix, int viewWidth, int viewHeight) {
        RectF r = new RectF(mCropRect);
        imageMatrix.mapRect(r);
        Path path = new Path();
        if (mCircle) {
            path.addOval(r, Path.Direction.CW);
        } else {
            path.addRect(r, Path.Direction.CW);
        }
        int save = canvas.save();
        // The DIFFERENCE clip shades everything except the crop shape; restoring the canvas then
        // lets the outline draw without the clip.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, viewWidth, viewHeight, mShadePaint);
        canvas.restoreToCount(save);
        canvas.drawPath(path, mOutlinePaint);
        // The small circle marks the bottom-right resize handle that hitTest looks for.
        canvas.drawCircle(r.right, r.bottom, 10f, mOutlinePaint);
    }
}
