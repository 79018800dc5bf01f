/*
 * A rounded-rectangle button whose background and text colors change when pressed. The color
 * setters and setRadius only store values and raise a dirty flag; refresh rebuilds the background,
 * the text color or both from the stored values and clears the flags, so callers chain setters and
 * end with refresh. The constructors give it a theme-colored background with a grey pressed state
 * and centered, padded text. enable and unable swap between that background and a flat disabled
 * one while toggling the enabled state.
 */
package com.minonix.rtoyapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.utils.DensityUtil;

/**
 * 通用圆角按钮
 */
@SuppressLint("AppCompatCustomView")
public class CommonRoundRectangleButton extends Button {
    public Context mContext;

    public static final int DEFAULT_RADIUS = 10;

    /**
     * Field initializers run after the Button constructor, so getContext() already returns the
     * context here; the value is 10 dp converted to pixels.
     */
    public int mRadius = DensityUtil.dip2px(getContext(), DEFAULT_RADIUS);

    public int mNormalBgColor;
    public int mPressBgColor = 0xffcccccc;
    public int mUnableBgColor = 0xffcccccc;

    public boolean mRefreshBackgroundColor;
    public boolean mRefreshTextColor;

    public GradientDrawable mNormalDrawable = new GradientDrawable();
    public GradientDrawable mPressDrawable = new GradientDrawable();
    public GradientDrawable mUnableDrawable = new GradientDrawable();

    /**
     * Row i of these state sets pairs with mTextColors[i]: row 0 is pressed+enabled, row 1 is
     * enabled.
     */
    public int[][] mTextColorStatus = new int[2][];
    public int mTextColors[] = {0xffcccccc, 0xffffffff};
    public static int[] mTextNormalState = new int[] {
            android.R.attr.state_enabled,
    };
    public static int[] mTextPressState = new int[] {
            android.R.attr.state_pressed,
            android.R.attr.state_enabled,
    };

    public CommonRoundRectangleButton(Context context) {
        this(context, null);
    }

    public CommonRoundRectangleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRoundRectangleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initDefaults();
    }

    public final void initDefaults() {
        mNormalBgColor = ThemeConfigManager.getInstance().getmThemeColor();
        int padding = DensityUtil.dip2px(mContext, 10);
        setGravity(Gravity.CENTER);
        setPadding(0, padding, 0, padding);

        mTextColorStatus[0] = mTextPressState;
        mTextColorStatus[1] = mTextNormalState;

        // Only the background flag is raised here, so the text color from XML or the theme stays
        // until setTextColor(int, int) and refresh are called.
        setBackgroundColor(mNormalBgColor, mPressBgColor).refresh();
    }

    public final void applyBackground() {
        mNormalDrawable.setCornerRadius(mRadius);
        mNormalDrawable.setColor(mNormalBgColor);
        // Equal colors need no state list. Otherwise the pressed entry is added before the empty
        // catch-all set, because StateListDrawable uses the first entry whose states match.
        if (mNormalBgColor == mPressBgColor) {
            setBackgroundDrawable(mNormalDrawable);
        } else {
            mPressDrawable.setCornerRadius(mRadius);
            mPressDrawable.setColor(mPressBgColor);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, mPressDrawable);
            stateListDrawable.addState(new int[]{}, mNormalDrawable);
            setBackgroundDrawable(stateListDrawable);
        }
    }

    public final void applyTextColor() {
        if (mTextColors[0] == mTextColors[1]) {
            setTextColor(mTextColors[0]);
        } else {
            // The pressed row comes first for the same reason: ColorStateList returns the color of
            // the first matching state set.
            mTextColorStatus[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            mTextColorStatus[1] = new int[]{android.R.attr.state_enabled};

            ColorStateList colorStateList = new ColorStateList(mTextColorStatus, mTextColors);
            setTextColor(colorStateList);
        }
    }

    public void refresh() {
        if (mRefreshBackgroundColor) {
            applyBackground();
            mRefreshBackgroundColor = false;
        }

        if (mRefreshTextColor) {
            applyTextColor();
            mRefreshTextColor = false;
        }
    }

    /**
     * Returns this so calls can be chained; nothing is drawn until refresh runs.
     */
    public CommonRoundRectangleButton setBackgroundColor(int normal, int press) {
        mNormalBgColor = normal;
        mPressBgColor = press;

        mRefreshBackgroundColor = true;

        return this;
    }

    public CommonRoundRectangleButton setTextColor(int normal, int press) {
        // Index 0 holds the pressed color and index 1 the normal color, matching the row order of
        // mTextColorStatus.
        mTextColors[0] = press;
        mTextColors[1] = normal;

        mRefreshTextColor = true;

        return this;
    }

    public void setRadius(int radius) {
        mRadius = radius;

        // Takes effect only on the next refresh.
        mRefreshBackgroundColor = true;
    }

    public void enable() {
        // Rebuilds the background directly from the current colors and radius, without going
        // through the dirty flag.
        applyBackground();
        setEnabled(true);
    }

    public void unable() {
        mUnableDrawable.setCornerRadius(mRadius);
        mUnableDrawable.setColor(mUnableBgColor);
        setBackgroundDrawable(mUnableDrawable);
        setEnabled(false);
    }

    public void setUnableColor(int unableColor) {
        mUnableBgColor = unableColor;
    }
}
