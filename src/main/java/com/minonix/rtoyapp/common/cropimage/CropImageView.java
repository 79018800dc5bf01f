/*
 * Shows the source bitmap scaled to fit and centred through the image matrix, draws the
 * HighlightView over it, and turns drags into changes to the crop rectangle. The highlight is kept
 * in bitmap coordinates. Hit testing therefore maps it forward through the image matrix, and move
 * deltas are mapped back through the inverse. The drag mode is chosen on ACTION_DOWN and kept
 * until the finger lifts or the gesture is cancelled.
 */
package com.minonix.rtoyapp.common.cropimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示待裁剪图片（居中完整显示）和裁剪框，并把触摸交给裁剪框。
 */
@SuppressLint("AppCompatCustomView")
public class CropImageView extends ImageView {

    private Bitmap mBitmap;
    private HighlightView mHighlight;
    private int mMotionMode = HighlightView.MODE_NONE;
    private float mLastX;
    private float mLastY;
    private final Matrix mInverse = new Matrix();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type lets the matrix from fitBitmap alone decide where the image is
        // placed.
        setScaleType(ScaleType.MATRIX);
    }

    /** 设置图片并重新计算居中缩放矩阵 */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        if (resetSupp) {
            // When resetSupp is false, the current image matrix is kept.
            fitBitmap();
        }
    }

    public void setHighlight(HighlightView highlight) {
        mHighlight = highlight;
        invalidate();
    }

    private void fitBitmap() {
        // Before layout the view size is 0; onSizeChanged runs this again once the size is known.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(m);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHighlight != null && mBitmap != null) {
            mHighlight.draw(canvas, getImageMatrix(), getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHighlight == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMotionMode = mHighlight.hitTest(getImageMatrix(), event.getX(), event.getY(),
                        24 * getResources().getDisplayMetrics().density);
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning false on a miss means this view gets no further events from that
                // gesture.
                return mMotionMode != HighlightView.MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMotionMode != HighlightView.MODE_NONE) {
                    // The inverse maps the screen delta to bitmap pixels, and mapVectors ignores
                    // translation, so only scale applies. For example, at scale 0.5 a 10 px drag
                    // moves the rectangle 20 bitmap pixels.
                    getImageMatrix().invert(mInverse);
                    float[] d = {event.getX() - mLastX, event.getY() - mLastY};
                    mInverse.mapVectors(d);
                    mHighlight.handleMotion(mMotionMode, d[0], d[1]);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                mMotionMode = HighlightView.MODE_NONE;
                return true;
        }
    }
}
