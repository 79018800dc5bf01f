/*
 * Reusable summary row: inflates a layout with a left icon, left text, right text and right icon,
 * and fills them from the InfoSummaryView styleable attributes given in XML. Setters change the
 * icon size and texts afterwards, and getters expose the inner views for further styling.
 */
package com.minonix.rtoyapp.baby.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class InfoSummaryView extends RelativeLayout {

    public ImageView iconImageView;
    public TextView leftTextView;
    public ImageView rightIconImageView;
    public TextView rightTextView;

    public InfoSummaryView(Context context) {
        this(context, null);
    }

    public InfoSummaryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoSummaryView(Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_info_summary,
                this, true);
        iconImageView = (ImageView) findViewById(R.id.iv_left);
        rightIconImageView = (ImageView) findViewById(R.id.iv_right);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
                .InfoSummaryView);
        // Attributes are read by index into the styleable array: 0 icon, 1 icon size, 2 left text,
        // 4 right text, 5 right-icon visibility (default true); index 3 is not read. A missing
        // size gives 0, which keeps the layout's own icon size.
        Drawable drawable = a.getDrawable(0);
        String leftText = a.getString(2);
        String rightText = a.getString(4);
        float iconSize =a.getDimension(1, 0);
        boolean isShowRightIcon = a.getBoolean(5, true);
        if (iconSize > 0) {
            setIconSize((int) iconSize);
        }
        iconImageView.setImageDrawable(drawable);
        leftTextView.setText(leftText);
        // INVISIBLE rather than GONE keeps the right icon's space in the layout.
        rightIconImageView.setVisibility(isShowRightIcon ? VISIBLE : INVISIBLE);
        rightTextView.setText(rightText);
        // The TypedArray has to be recycled once read; nothing uses it past this point.
        a.recycle();
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Makes the icon square, size by size pixels; the icon has layout params because it was
     * inflated into this parent.
     */
    public void setIconSize(int size) {
        ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        iconImageView.setLayoutParams(layoutParams);
    }
    
    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }

}
