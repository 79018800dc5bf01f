package com.minonix.rtoyapp.baby.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The support library divider, drawn with the given drawable.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * Replaces the theme's default divider with the given drawable.
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        super(context, orientation);
        setDrawable(divider);
    }
}
