/*
 * A Button drawn as a rounded rectangle whose fill and outline use the theme colour from
 * ThemeConfigManager, with white text and 10dp vertical padding. setBgcDrawable builds a single
 * GradientDrawable when the normal and pressed looks match; otherwise it builds a
 * StateListDrawable with a pressed variant. setTextNormalPressedcolor stores two text colours and
 * applies them as a ColorStateList. Subclasses call both again after this constructor, so their
 * values replace these defaults.
 */
package com.minonix.rtoyapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.utils.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class MyButton extends Button {
    /**
     * An empty state set matches every state, so it must come last wherever it is listed.
     */
    public static int[] mNormalState = new int[]{};
    public static int[] mPressState = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    /**
     * A negated attribute matches only when that state is absent, so this set means disabled.
     */
    public static int[] mDisableState = new int[]{-android.R.attr.state_enabled};
    public static int[] mSelectedState = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};

    private Context context;

    //背景，边框，文字默认状态：正常状态
    private int cornerRadius = DensityUtil.dip2px(getContext(), 36);
    /**
     * Field initializers run after the Button constructor returns, so getContext() is already set
     * when these dp values are converted.
     */
    private int strokeWidth = DensityUtil.dip2px(getContext(), 1);
    private int bgNormalColor = Color.WHITE;
    private int bgPressedColor = Color.WHITE;
    private int strokeNormalColor = Color.GREEN;
    private int strokePressedColor = Color.GREEN;
    private int textNormalColor = Color.WHITE;
    private int textPressedColor = Color.GRAY;


    public MyButton(Context context) {
        this(context, null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initButtonStyle();
    }

    private void initButtonStyle() {
        int themeColor = ThemeConfigManager.getInstance().getmThemeColor();
        int padding = DensityUtil.dip2px(context,10);
        setGravity(Gravity.CENTER);
        // The theme colour fills both states and both strokes, so setBgcDrawable takes its
        // single-drawable path.
        setBgcDrawable(themeColor,themeColor, cornerRadius, strokeWidth, themeColor, themeColor);  //设置默认背景为圆角矩形
        setTextNormalPressedcolor(textNormalColor, textNormalColor);
        setPadding(0,padding,0,padding);
    }


    private void applyTextColors() {
        // ColorStateList uses the first set that matches, so the pressed colour wins while pressed
        // and enabled. The empty set catches every other state, including disabled.
        setTextColor(new ColorStateList(new int[][]{mPressState, mNormalState}, new int[]{textPressedColor, textNormalColor}));
    }

    public void setBgcDrawable(@NonNull final int bgNormalColor, @NonNull final int bgPressedColor, float cornerRadius, int strokeWidth, int strokeNormalColor, int strokePressedColor) {

        GradientDrawable bgNormal = new GradientDrawable();
        GradientDrawable bgPress = new GradientDrawable();
        bgNormal.setCornerRadius(cornerRadius);
        bgNormal.setStroke(strokeWidth, strokeNormalColor);
        bgNormal.setColor(bgNormalColor);

        // When both the fill and the stroke match, a state list adds nothing, so one drawable
        // serves every state.
        if (bgNormalColor == bgPressedColor && strokeNormalColor == strokePressedColor) {
            setBackgroundDrawable(bgNormal);
        } else {
            bgPress.setCornerRadius(cornerRadius);
            bgPress.setStroke(strokeWidth, strokePressedColor);
            bgPress.setColor(bgPressedColor);

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, bgPress);
            // The pressed entry is added before the empty catch-all; in the other order the
            // catch-all would match first and the pressed look would never show.
            drawable.addState(new int[]{}, bgNormal);
            setBackgroundDrawable(drawable);
        }
    }

    public void setRadius(int radius) {
        // Only stores the field. The current background keeps its radius, because setBgcDrawable
        // takes the radius as an argument.
        cornerRadius = radius;
    }


    public void setTextNormalPressedcolor(int textNormal, int textPressed) {
        this.textPressedColor = textPressed;
        this.textNormalColor = textNormal;
        applyTextColors();
    }
}
