/*
 * Draws one black dashed vertical line down the middle of the view, from top to bottom, with dash
 * sizes in dp so they scale with screen density.
 */
package com.minonix.rtoyapp.courseplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class DashedLineView extends View {

    private Paint paint;
    private Rect bounds;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Rendering in a software layer keeps the DashPathEffect applied to drawLine when hardware
        // acceleration is on.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // At density 2, the stroke is 2 px wide and the pattern is a 6 px dash followed by an 8 px
        // gap.
        float lineSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm);
        float spaceSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dm);
        float lineLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSize);
        paint.setPathEffect(new DashPathEffect(new float[]{lineLength, spaceSize}, 0));
        bounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds hold the parent-relative edges from onLayout, but only their differences are
        // used, giving half the width and the full height in local coordinates; for left 100 and
        // right 120, x = 10.
        float xOfVertical = (bounds.right - bounds.left) / 2f;
        float yOfMax = 0f + bounds.bottom - bounds.top;
        canvas.drawLine(xOfVertical, 0f, xOfVertical, yOfMax, paint);
    }

    /**
     * Stores the layout edges so onDraw can work out the line's position and length.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

}
