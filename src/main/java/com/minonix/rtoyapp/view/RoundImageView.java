/*
 * Wraps an ImageView inside a CardView so the image is clipped to the card's rounded corners, and
 * adds that card as the only child of this LinearLayout. The two XML constructors read the corner
 * radius from the RoundedImageView styleable before calling initView, because initView applies
 * cornerRadius to the card as it builds it. The one-argument constructor leaves the radius at 0.
 * Callers reach the inner image through getImageView or the public field.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minonix.rtoyapp.R;

public class RoundImageView extends LinearLayout {
    public static final String TAG = RoundImageView.class.getSimpleName();

    public ImageView  imageView;
    public CardView   cardView;
    /**
     * Corner radius in pixels, taken from the first RoundedImageView attribute. It only affects
     * the card when it is set before initView runs, since nothing else passes it to the card.
     */
    public int        cornerRadius;

    public RoundImageView(Context context) {
        super(context);
        initView(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // Index 0 is the first attribute of the styleable array, and 0 is the fallback when that
        // attribute is absent.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
        Log.d(TAG, "cornerRadius=" + cornerRadius);
        initView(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
        Log.d(TAG, "cornerRadius=" + cornerRadius);
        initView(context);
    }

    public final void initView(Context context) {
        imageView = new ImageView(context);
        cardView = new CardView(context);
        cardView.setRadius(cornerRadius);
        cardView.addView(imageView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        cardView.setLayoutParams(layoutParams);
        // FIT_XY stretches the bitmap to fill the card exactly, ignoring aspect ratio, so the
        // image covers the whole rounded area.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Zero elevation removes the card's shadow, so only the rounded clipping is visible.
        cardView.setCardElevation(0.0f);
        addView(cardView);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
