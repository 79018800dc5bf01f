/*
 * Plain value holder describing one menu button. Setters that take resource ids resolve them
 * through the stored context at call time, except setTitleSize, which keeps the dimen id itself
 * for whoever renders the item.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * 侧滑菜单的一项：背景、图标、标题（标题字号为 dimen 资源 id）、宽高。
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    /**
     * Holds a dimen resource id, not a pixel or sp size.
     */
    private int titleSize;
    private int titleLeftMargin;
    /**
     * Stays 0 until set.
     */
    private int width;
    /**
     * Defaults to matching the row's height.
     */
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        // The string is resolved at once, so the stored title does not change if the resources
        // change later.
        setTitle(mContext.getString(resId));
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        // The drawable is loaded right away from the stored context.
        icon = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSizeRes) {
        // The id is stored as given, without resolving it to a size.
        this.titleSize = titleSizeRes;
    }

    public int getTitleLeftMargin() {
        return titleLeftMargin;
    }

    public void setTitleLeftMargin(int titleLeftMargin) {
        this.titleLeftMargin = titleLeftMargin;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
