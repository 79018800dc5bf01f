/*
 * A ScrollView that stops intercepting touches while a drag has been more horizontal than
 * vertical, which leaves sideways gestures to its child views. It adds up absolute X and Y
 * movement from each ACTION_DOWN onward and compares the two totals on every move.
 */
package com.minonix.rtoyapp.growthplan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    /**
     * The last touch point and the running movement totals, all reset on each ACTION_DOWN.
     */
    public float lastX;
    public float lastY;
    public float sumX;
    public float sumY;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                //offset
                float offsetX = Math.abs(ev.getX() - lastX);
                float offsetY = Math.abs(ev.getY() - lastY);
                // The comparison uses running totals rather than the latest step, so a single
                // diagonal move does not decide the result. For example, moves of (+8,+2) and then
                // (+1,+6) give 9 against 8, so interception is still declined. A further (0,+5)
                // gives 9 against 13, and ScrollView's own logic takes over.
                sumX += offsetX;
                sumY += offsetY;

                lastX = ev.getX();
                lastY = ev.getY();

                // Mostly horizontal drags are left to the children
                if (sumX > sumY) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                sumX = sumY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Vertical-leaning moves, downs, ups and any other action fall through to ScrollView's
        // normal interception logic.
        return super.onInterceptTouchEvent(ev);
    }


}
