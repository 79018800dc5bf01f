/*
 * Draws the left compound drawable and the text as one block centred across the view's width.
 * Without a left drawable the view draws as a plain TextView.
 */
package com.minonix.rtoyapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图标与文字整体居中显示的 TextView。
 */
@SuppressLint("AppCompatCustomView")
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // The block width is the single-line text width, plus the drawable's intrinsic width,
            // plus the compound padding.
            float bodyWidth = getPaint().measureText(getText().toString())
                    + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            int save = canvas.save();
            // The whole drawing shifts right by half the spare width. Example: width 300, paddings
            // 10 and 10, body 180 gives free 100, so the shift is 50. A body wider than the space
            // gives a negative free, which max clamps to 0.
            canvas.translate(Math.max(0f, free / 2f), 0);
            super.onDraw(canvas);
            // Restoring the saved state undoes the translate, so the shift does not carry over
            // into later drawing on this canvas.
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
