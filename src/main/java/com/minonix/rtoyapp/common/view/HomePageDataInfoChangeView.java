/*
 * Same overlay layout as the baby info view, but loading has no fixed length. startAnimation shows
 * the first animation frame resource and starts it if it is a frame animation; the caller ends it
 * with stopAnimation, or with stopLoadingView to also get a callback 500 ms later. Both stop paths
 * halt the frame animation, cancel animatorSet if one is running, switch the right eye to a smile
 * and show the finished text. setTipText updates the visible text at once.
 */
package com.minonix.rtoyapp.common.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class HomePageDataInfoChangeView extends RelativeLayout {
    public Context viewContext;
    public String tipMessage;

    public ImageView puddingImage;
    public ImageView littleImage;
    public ImageView leftEyeImage;
    public ImageView rightEyeImage;
    public TextView tipView;

    /**
     * Both start as null; the stop methods check for null and running state first, so stopping
     * before any start leaves them untouched.
     */
    public AnimatorSet animatorSet = null;
    /**
     * Cached by startLoadingDrawable so the stop methods halt the same instance that was started.
     */
    public AnimationDrawable loadingDrawable = null;

    public static final float DEGREE = 360.0f * 3;
    public static final int DURATION = 3000; // 动画播放时间

    public HomePageDataInfoChangeView(Context context) {
        this(context, null);
    }

    public HomePageDataInfoChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageDataInfoChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化控件
     */
    public final void initView(Context context) {
        viewContext = context;
        inflateLayout(context);
        tipMessage = viewContext.getString(R.string.filter_baby_homepage_data_ing);
    }

    /**
     * 加载布局
     * @param context
     */
    public final void inflateLayout(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_homepage_baby_info_change, null);
        findViews(contentView);
        contentView.setLayoutParams(layoutParams);
        addView(contentView);
    }


    /**
     * 查找控件
     * @param contentView
     */
    public final void findViews(View contentView) {
        littleImage = (ImageView) contentView.findViewById(R.id.im_litle);
        puddingImage = (ImageView) contentView.findViewById(R.id.im_pudding);
        leftEyeImage = (ImageView) contentView.findViewById(R.id.im_left_eye);
        rightEyeImage = (ImageView) contentView.findViewById(R.id.im_right_eye);
        tipView = (TextView) contentView.findViewById(R.id.tv_tip);
    }

    /**
     * 切换加载中与静止状态的显示
     * @param isLoading
     */
    public final void showLoading(boolean isLoading) {
        littleImage.setVisibility(View.GONE);
        tipView.setText(tipMessage);
        if (isLoading) {
            leftEyeImage.setVisibility(View.GONE);
            rightEyeImage.setVisibility(View.GONE);
            // This resource is only started when it is an AnimationDrawable; see
            // startLoadingDrawable.
            puddingImage.setImageResource(R.drawable.home_animation_000);
        } else {
            leftEyeImage.setVisibility(View.VISIBLE);
            rightEyeImage.setVisibility(View.VISIBLE);
            puddingImage.setImageResource(R.drawable.im_homepage_baby_info_change_pudding);
            rightEyeImage.setImageResource(R.drawable.eye);
        }
    }

    public void setTipText(String tipText) {
        tipMessage = tipText;
        // Shows the new text immediately as well as storing it for the next showLoading.
        if (null != tipView) {
            tipView.setText(tipMessage);
        }
    }

    public void startAnimation() {
        showLoading(true);
        startLoadingDrawable();

    }

    /**
     * Stops without a callback; stopLoadingView does the same and then runs one.
     */
    public void stopAnimation() {
        if (null != loadingDrawable && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        rightEyeImage.setImageResource(R.drawable.smile);
        tipView.setText(viewContext.getString(R.string.filter_baby_homepage_data_ed));
    }

    public void stopLoadingView(final Runnable finishRunnable) {
        if (null != loadingDrawable && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        rightEyeImage.setImageResource(R.drawable.smile);
        tipView.setText(viewContext.getString(R.string.filter_baby_homepage_data_ed));
        // The finished text stays up for 500 ms before finishRunnable runs; a null runnable is
        // skipped.
        puddingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishRunnable != null) {
                    finishRunnable.run();
                }
            }
        },500);
    }

    public final void startLoadingDrawable() {
        // instanceof is false for null, so a missing or static image leaves loadingDrawable
        // unchanged and nothing starts.
        if ((puddingImage.getDrawable() instanceof AnimationDrawable)) {
            loadingDrawable = (AnimationDrawable) puddingImage.getDrawable();
            if (null != loadingDrawable) {
                loadingDrawable.start();
            }
        }
    }

}
