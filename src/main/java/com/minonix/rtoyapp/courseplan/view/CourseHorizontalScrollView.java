/*
 * A HorizontalScrollView that reports each scroll position change to one optional listener, after
 * the base class has handled it.
 */
package com.minonix.rtoyapp.courseplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CourseHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener = null;

    public CourseHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CourseHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * l and oldl are the new and old horizontal offsets in pixels, and t and oldt are the vertical
     * ones.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(CourseHorizontalScrollView scrollView,
                             int l, int t, int oldl, int oldt);
    }
}
