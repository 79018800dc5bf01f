/*
 * View that fills its whole canvas with one upward-pointing triangle, apex at the top centre and
 * base along the bottom edge, painted red until setColor changes it.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: TriangleView
 */
public class Triangle extends View {

    public Paint paint;

    public Triangle(Context context) {
        super(context);
        initPaint();
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Triangle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    public final void drawTriangle(Canvas canvas) {
        Path path = new Path();
        //获取画布的宽度
        int height = canvas.getHeight();
        float width = (float) canvas.getWidth();
        // On a 40 by 20 canvas the points are (20,0), (0,20) and (40,20); close joins the last
        // point back to the apex.
        path.moveTo(width/2, 0);
        path.lineTo(0,height);
        path.lineTo(width,height);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setColor(int color){
        paint.setColor(color);
        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }
}
