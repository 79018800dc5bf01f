/*
 * ScrollView that forwards each scroll position change, new and old x and y offsets unchanged, to
 * one optional listener after the base class handles it.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Description: 自定义scrollview
 */
public class PlayListScrollView extends ScrollView {

    public OnScrollChangedListener scrollListener;

    public PlayListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Without a listener only ScrollView handles the change.
        if (null != scrollListener) {
            scrollListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
