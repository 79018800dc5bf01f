/*
 * A MyButton with a white fill, a 1dp outline and text in the theme colour, 36dp corners and 12dp
 * vertical padding. These are applied after MyButton's constructor, so they replace its defaults.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.utils.DensityUtil;

public class MyStrokeButton extends MyButton {
    public MyStrokeButton(Context context) {
        this(context, null);
    }

    public MyStrokeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStrokeStyle(context);
    }

    private void applyStrokeStyle(Context context) {
        int padding = DensityUtil.dip2px(context, 12);
        setGravity(Gravity.CENTER);
        // Normal and pressed match, so no pressed look is built. The theme colour is read once
        // here, so an existing button keeps the colour it was built with.
        setBgcDrawable(Color.WHITE,Color.WHITE, DensityUtil.dip2px(getContext(), 36), DensityUtil.dip2px(getContext(), 1), ThemeConfigManager.getInstance().getmThemeColor(), ThemeConfigManager.getInstance().getmThemeColor());  //设置默认背景为圆角矩形
        setTextNormalPressedcolor(ThemeConfigManager.getInstance().getmThemeColor(), ThemeConfigManager.getInstance().getmThemeColor());
        setPadding(0,padding,0,padding);
    }
}
