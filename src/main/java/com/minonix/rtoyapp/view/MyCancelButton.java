/*
 * A MyButton given its own flat background, text colour and 12dp vertical padding. The subclass
 * constructor runs after MyButton has applied the theme defaults, so applyCancelStyle replaces
 * that background, the text colours and the padding.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.minonix.rtoyapp.utils.DensityUtil;

public class MyCancelButton extends MyButton {
    public MyCancelButton(Context context) {
        this(context, null);
    }

    public MyCancelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCancelStyle(context);
    }

    private void applyCancelStyle(Context context) {
        int padding = DensityUtil.dip2px(context, 12);
        setGravity(Gravity.CENTER);
        // All four colours are equal, so MyButton sets one GradientDrawable and the button does
        // not change when pressed.
        setBgcDrawable(
                Color.parseColor("#F1F1F2"),
                Color.parseColor("#F1F1F2"),
                DensityUtil.dip2px(getContext(), 36),
                DensityUtil.dip2px(getContext(), 1),
                Color.parseColor("#F1F1F2"),
                Color.parseColor("#F1F1F2"));  //设置默认背景为圆角矩形
        // The same colour is passed for normal and pressed, so pressing leaves the text unchanged.
        setTextNormalPressedcolor(Color.parseColor("#ff6e6e6e"), Color.parseColor("#ff6e6e6e"));
        setPadding(0, padding, 0, padding);
    }
}
