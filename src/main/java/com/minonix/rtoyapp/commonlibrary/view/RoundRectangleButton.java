/*
 * Button whose background is a rounded rectangle made from GradientDrawables rather than from a
 * drawable resource. The constructor chain ends in loadAttributes, which reads the normal, pressed
 * and disabled colors and the radius from XML, with fallback defaults. It then calls initStates,
 * which builds the state sets and the first background. The background is rebuilt by
 * updateBackground when the colors or radius change or the button is enabled, and it is replaced
 * by the disabled drawable when the button is disabled.
 */
package com.minonix.rtoyapp.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.minonix.rtoyapp.commonlibrary.R;

public class RoundRectangleButton extends AppCompatButton {

    public GradientDrawable mNormalDrawable = new GradientDrawable();

    public GradientDrawable mPressDrawable = new GradientDrawable();

    public GradientDrawable mUnableDrawable = new GradientDrawable();

    /**
     * Index 0 holds the pressed and enabled state set and index 1 holds the enabled set, matching
     * INDEX_COLOR_PRESS and INDEX_COLOR_NORMAL so updateBackground can index both arrays with the
     * same constants.
     */
    public int[][] mColorStatus = new int[2][];

    public int radius;
    @ColorInt
    public int disabledColor;
    /**
     * Pressed and normal colors, stored at INDEX_COLOR_PRESS and INDEX_COLOR_NORMAL.
     */
    @ColorInt
    public int[] mBgColors = new int[2];

    public static final int DEFAULT_RADIUS = 10;

    public static final int INDEX_COLOR_PRESS = 0;

    public static final int INDEX_COLOR_NORMAL = 1;

    public Context context;

    public RoundRectangleButton(Context context) {
        this(context, null);
    }

    public RoundRectangleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectangleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(attrs);
        initStates();
    }

    public final void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundRectangleButton);
        int normalColor = a.getColor(R.styleable.RoundRectangleButton_bg_normal_color,context.getResources().getColor(android.R.color.holo_green_dark));
        int pressColor = a.getColor(R.styleable.RoundRectangleButton_bg_press_color,context.getResources().getColor(android.R.color.darker_gray) );
        mBgColors[INDEX_COLOR_NORMAL] = normalColor;
        mBgColors[INDEX_COLOR_PRESS] = pressColor;
        // The default is DEFAULT_RADIUS in dp, converted to pixels; getDimension returns a float,
        // so the cast drops any fraction.
        radius = (int) a.getDimension(
                R.styleable.RoundRectangleButton_radius, dip2px(getContext(), DEFAULT_RADIUS));
        disabledColor = a.getColor(R.styleable.RoundRectangleButton_bg_disable_color,context.getResources().getColor(android.R.color.darker_gray));
        a.recycle();
    }

    public final void initStates() {
        // Making the view clickable lets it enter the pressed state, which the pressed drawable
        // depends on.
        setClickable(true);
        mUnableDrawable.setColor(disabledColor);
        mUnableDrawable.setCornerRadius(radius);
        mColorStatus[0] = new int[]{
                android.R.attr.state_pressed, android.R.attr.state_enabled
        };
        mColorStatus[1] = new int[]{
                android.R.attr.state_enabled
        };
        updateBackground();
    }

    public final void applyDisabledColor(){
        setDisabledColorInt(disabledColor);
    }

    public final void updateBackground() {
        mNormalDrawable.setCornerRadius(radius);
        mNormalDrawable.setColor(mBgColors[INDEX_COLOR_NORMAL]);
        // If both colors are equal, a plain drawable is used and no state list is built, so
        // pressing shows no change.
        if (mBgColors[INDEX_COLOR_PRESS] == mBgColors[INDEX_COLOR_NORMAL]) {
            setBackgroundDrawable(mNormalDrawable);
            return;
        }
        mPressDrawable.setCornerRadius(radius);
        mPressDrawable.setColor(mBgColors[INDEX_COLOR_PRESS]);
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so pressed must come before
        // plain enabled; otherwise a pressed button would match the enabled entry first.
        bg.addState(mColorStatus[INDEX_COLOR_PRESS], mPressDrawable);
        bg.addState(mColorStatus[INDEX_COLOR_NORMAL], mNormalDrawable);
        setBackgroundDrawable(bg);
    }

    /**
     * 直接用颜色值
     * @param normalColor
     * @param pressColor
     */
    public void setBgColorInt(@ColorInt int normalColor, @ColorInt int pressColor){
        mBgColors[INDEX_COLOR_PRESS] = pressColor;
        mBgColors[INDEX_COLOR_NORMAL] = normalColor;
        updateBackground();
    }

    public void setDisabledColorInt(@ColorInt int color){
        mUnableDrawable.setCornerRadius(radius);
        disabledColor = color;
        mUnableDrawable.setColor(disabledColor);
        // Sets the disabled drawable as the background whether or not the view is currently
        // disabled.
        setBackgroundDrawable(mUnableDrawable);
    }

    /**
     * Updates the view's enabled state and click handling, then swaps the background.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling rebuilds the normal or pressed background, and disabling switches to the
        // disabled color.
        if (enabled) {
            updateBackground();
        }else {
            applyDisabledColor();
        }
    }

    /**
     * 设置button的圆角
     */
    public void setRadius(int radius){
        this.radius = radius;
        updateBackground();
    }

    /**
     * Rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5F);
    }
}
