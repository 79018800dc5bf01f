/*
 * A TextView that always reports itself as focused, so a marquee line keeps scrolling even while
 * another view holds input focus; the three constructors only pass their arguments through to
 * TextView.
 */
package com.minonix.rtoyapp.home.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义跑马灯TextView
 */
public class MarqueTextView extends TextView {


    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isFocused() {
        // 为了自动滚动
        return true;
    }
}
