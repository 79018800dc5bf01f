/*
 * A RecyclerView that refuses every touch event, so it never scrolls by finger and moves only when
 * code scrolls it.
 */
package com.minonix.rtoyapp.courseplan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NORecyclerView extends RecyclerView {

    public NORecyclerView(Context context) {
        super(context);
    }

    public NORecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NORecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false tells the parent the event went unhandled, so the parent can offer it to
     * views beneath this one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
