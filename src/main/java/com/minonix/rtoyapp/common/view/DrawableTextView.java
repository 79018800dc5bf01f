/*
 * TextView that turns taps on its left or right compound drawable into separate listener
 * callbacks. onTouchEvent hit-tests only ACTION_DOWN against the drawable widths; a hit calls the
 * listener and consumes the event, and anything else goes to normal TextView handling.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 文件描述：TextView的Drawable的设置点击事件监听
 */

public class DrawableTextView extends TextView {

    /** 点击TextView Drawable的左边的监听 */
    public DrawableLeftClickListener leftClickListener;
    /** 点击TextView Drawable的右边的监听 */
    public DrawableRightClickListener rightClickListener;

    /** 设置TextView Drawable的左边点击事件 */
    public void setDrawableLeftClickListener(DrawableLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /** 设置TextView Drawable的右边点击事件 */
    public void setDrawableRightClickListener(DrawableRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is tested, so a hit fires at the start of the touch, before any move
        // or up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != rightClickListener) {
                // Index 2 of getCompoundDrawables is the right drawable and index 0 the left.
                // getX is relative to this view, so the hit test is measured from the view's own
                // edges wherever the parent is placed on screen.
                Drawable rightDrawable = this.getCompoundDrawables()[2];
                // The right zone starts at view width minus drawable width minus drawable padding:
                // with width 300, a 40 px drawable and 10 px padding, x from 250 to 300 hits.
                if (null != rightDrawable && event.getX() >= (this.getWidth() - rightDrawable.getBounds().width() - this.getCompoundDrawablePadding())) {
                    rightClickListener.onDrawableRightClickListener(DrawableTextView.this);
                    // Consuming the down event keeps the normal TextView click handling from
                    // starting for this gesture.
                    return true;
                }
            }
            // The right zone is tested first, so where both zones overlap on a narrow view the
            // right listener wins.
            if (null != leftClickListener) {
                Drawable leftDrawable = this.getCompoundDrawables()[0];
                // The left zone runs from x 0 up to the drawable's bounds width, e.g. 0 to 40 for
                // a 40 px drawable.
                if (null != leftDrawable && event.getX() <= leftDrawable.getBounds().width()) {
                    leftClickListener.onDrawableLeftClickListener(DrawableTextView.this);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /** 设置TextView的Drawable左边点击监听 */
    public interface DrawableLeftClickListener {
        void onDrawableLeftClickListener(View view);
    }

    /** 设置TextView的Drawable右边点击监听 */
    public interface DrawableRightClickListener {
        void onDrawableRightClickListener(View view);
    }

    public DrawableLeftClickListener getDrawableLeftClick() {
        return leftClickListener;
    }

    public DrawableRightClickListener getDrawableRightClick() {
        return rightClickListener;
    }
}
