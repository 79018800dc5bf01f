/*
 * Compound view that inflates an icon and a label into itself and exposes them through simple
 * getters and setters. Every constructor chains to the three-argument one, so the layout is
 * inflated and both child views are found however the view is created.
 */
package com.minonix.rtoyapp.motion.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

/**
 * <p>带图片和文字的控制按钮</p>
 */
public class MyControlButton extends RelativeLayout {
    private TextView label;
    private ImageView iconView;

    public MyControlButton(Context context) {
        this(context, null);
    }

    public MyControlButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views as children of this RelativeLayout, which is
        // why findViewById on this view finds them next.
        inflater.inflate(R.layout.img_text_bt, this, true);
        iconView = (ImageView) findViewById(R.id.iv_mc_control_bg);
        label = (TextView) findViewById(R.id.tv_mc_control);
    }

    public Drawable getImage() {
        return iconView.getDrawable();
    }

    public String getText() {
        // Converts the label's CharSequence to a String, so any styling spans are dropped.
        return label.getText().toString();
    }

    public void setImage(int resId) {
        iconView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
