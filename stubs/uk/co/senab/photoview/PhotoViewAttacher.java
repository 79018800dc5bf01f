// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview), not the real library.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the image is fitted to the view, pinch zooms (1x..4x), one finger
 * drags a zoomed image and a double tap goes back to the fitted size.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * The maximum zoom is a fixed constant here, while the real PhotoViewAttacher lets callers
     * change it with setMaximumScale.
     */
    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final Matrix base = new Matrix();
    private final Matrix supp = new Matrix();
    private final Matrix draw = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float f = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                supp.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag is not limited to the image's bounds, so the image can be moved out of
                // the view; the real attacher keeps a zoomed image against the view edges.
                supp.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap always returns straight to the fitted size, whereas the real
                // attacher by default steps up through medium and maximum scale first.
                supp.reset();
                apply();
                return true;
            }
        });
        update();
    }

    /** Fits the current drawable to the view again and resets the zoom. */
    public void update() {
        supp.reset();
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        base.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        } else if (d != null && (vw <= 0 || vh <= 0)) {
            // Not laid out yet: fit once it is.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (imageView.getWidth() > 0) {
                        update();
                    }
                }
            });
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (v.getParent() != null) {
            // Let a ViewPager parent page only when the image is not zoomed.
            v.getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f);
        }
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        supp.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        draw.set(base);
        draw.postConcat(supp);
        imageView.setImageMatrix(draw);
    }
}
