/*
 * Builds a rounded-corner image as a LinearLayout holding a CardView that wraps an ImageView. The
 * card's corner radius clips the image, and the card is flat and transparent, so the rounding is
 * its only visible effect. The XML constructors read corner_radius from the RoundedImageView
 * styleable before initView runs, because initView reads cornerRadius only once. The one-argument
 * constructor leaves it at 0, which gives square corners. Callers reach the inner ImageView
 * through getImageView to load images into it.
 */
package com.minonix.rtoyapp.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minonix.rtoyapp.commonlibrary.R;

public class RoundImageView extends LinearLayout {

    /**
     * Radius in pixels, copied into the card only inside initView, so changing this field later
     * has no visible effect.
     */
    public int cornerRadius;

    public ImageView imageView;

    public CardView cardView;

    public final static String TAG = RoundImageView.class.getSimpleName();

    public RoundImageView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {

        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the card without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        cardView = new CardView(context);

        cardView.setRadius(cornerRadius);
        cardView.addView(imageView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        cardView.setLayoutParams(layoutParams);
        // With no elevation and a transparent background, the card adds no shadow or fill of its
        // own and serves only to clip the corners.
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        addView(cardView);
    }

    public ImageView getImageView(){
        return imageView;
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // Falls back to 0 when the attribute is absent, and the dimension is converted to a whole
        // number of pixels.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius,0);
        typedArray.recycle();
        Log.d(TAG,"cornerRadius="+ cornerRadius);
        initView(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundedImageView);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius,0);
        typedArray.recycle();
        Log.d(TAG,"cornerRadius="+ cornerRadius);
        initView(context);
    }
}
