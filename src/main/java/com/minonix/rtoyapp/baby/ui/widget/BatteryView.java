/*
 * Draws a horizontal battery icon in the theme colour: a stroked body, a small filled terminal on
 * the right and a filled bar whose width follows the charge level. onMeasure lays out all three
 * rectangles from the measured size, setBattery clamps the level and invalidates, and onDraw only
 * recomputes the bar's right edge. The rectangles are reused across draws, so measurement has to
 * happen before the bar gets a size.
 */
package com.minonix.rtoyapp.baby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.minonix.rtoyapp.ThemeConfigManager;

public class BatteryView extends View {
    /**
     * Percentage shown, kept within 1..100 by setBattery; it starts at that same floor of 1.
     */
    public int batteryLevel = 1;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint innerPaint;
    public RectF outerRect;
    public RectF terminalRect;
    public RectF innerRect;
    public float innerTotalWidth;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeConfigManager config = ThemeConfigManager.getInstance();
        strokePaint = new Paint();
        strokePaint.setColor(config.getmThemeColor());
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        fillPaint = new Paint();
        fillPaint.setColor(config.getmThemeColor());
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(config.getmThemeColor());
        innerPaint.setStyle(Paint.Style.FILL);

        outerRect = new RectF();
        // Left and top are fixed at 3px here; right and bottom depend on the measured size and are
        // set in onMeasure.
        int offset = 3;
        outerRect.left = offset;
        outerRect.top = offset;
        terminalRect = new RectF();
        innerRect = new RectF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The body stops 6px short of the right edge, and the terminal fills that strip, 18px tall
        // around the centre. For a 100x50 view: body 3..94 by 3..47, terminal 94..100 by 16..34,
        // bar 8..? by 8..42, innerTotalWidth 81.
        outerRect.right = widthSize - 3 - 3;
        outerRect.bottom = heightSize - 3;
        terminalRect.left = outerRect.right;
        terminalRect.top = heightSize / 2f - 9;
        terminalRect.right = widthSize;
        terminalRect.bottom = heightSize / 2f + 9;
        innerRect.left = outerRect.left + 5;
        innerRect.top = outerRect.top + 5;
        innerRect.bottom = outerRect.bottom - 5;
        innerTotalWidth = outerRect.right - 5 - innerRect.left;
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float batteryWidth = innerTotalWidth;
        // Level 50 with innerTotalWidth 81 gives right = 8 + 0.5 * 81 = 48.5; level 100 reaches
        // 89, 5px inside the body.
        innerRect.right = innerRect.left + batteryLevel / 100f * batteryWidth;
        canvas.drawRoundRect(outerRect, 3, 3, strokePaint);
        canvas.drawRoundRect(terminalRect, 1, 1, fillPaint);
        canvas.drawRoundRect(innerRect, 3, 3, innerPaint);
    }

    public void setBattery(int level) {
        // Above 100 becomes 100 and anything below 1, including 0 and negatives, becomes 1, so the
        // bar is never empty; invalidate then schedules onDraw.
        if (level > 100) {
            level = 100;
        }
        level = Math.max(level, 1);
        this.batteryLevel = level;
        invalidate();
    }
}
