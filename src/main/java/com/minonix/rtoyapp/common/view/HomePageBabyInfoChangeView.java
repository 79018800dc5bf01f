/*
 * Full-size overlay with a pudding image, two eyes and a tip text, used for a timed loading
 * animation. The constructor inflates view_homepage_baby_info_change and looks up its views.
 * startAnimation switches the pudding to the loading frame animation, plays it for DURATION ms,
 * shows the finished text and runs the caller's callback 500 ms later, about 3.5 s after the
 * start.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class HomePageBabyInfoChangeView extends RelativeLayout {
    public Context viewContext;
    /**
     * Set by initView to the in-progress string; setTipText only changes this field, so new text
     * shows at the next showLoading call.
     */
    public String tipMessage;

    public ImageView puddingImage;
    public ImageView littleImage;
    public ImageView leftEyeImage;
    public ImageView rightEyeImage;
    public TextView tipView;

    public static final float DEGREE = 360.0f * 3;
    public static final int DURATION = 3000; // 动画播放时间

    public HomePageBabyInfoChangeView(Context context) {
        this(context, null);
    }

    public HomePageBabyInfoChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageBabyInfoChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // findViews runs on the inflated tree before it is attached, which works because
        // findViewById searches that tree itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_homepage_baby_info_change, null);
        findViews(contentView);
        contentView.setLayoutParams(layoutParams);
        addView(contentView);
    }

    public static Context getContextOf(HomePageBabyInfoChangeView homePageBabyInfoChangeView) {
        return homePageBabyInfoChangeView.viewContext;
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
        // littleImage is hidden in both states; loading hides both eyes, and the static state
        // shows them and resets the right eye image.
        littleImage.setVisibility(View.GONE);
        tipView.setText(tipMessage);
        if (isLoading) {
            leftEyeImage.setVisibility(View.GONE);
            rightEyeImage.setVisibility(View.GONE);
            // playAnimation casts the pudding's drawable to AnimationDrawable, so it relies on
            // this resource having been set here.
            puddingImage.setImageResource(R.drawable.anim_home_data_loading);
        } else {
            leftEyeImage.setVisibility(View.VISIBLE);
            rightEyeImage.setVisibility(View.VISIBLE);
            puddingImage.setImageResource(R.drawable.im_homepage_baby_info_change_pudding);
            rightEyeImage.setImageResource(R.drawable.eye);
        }
    }

    public void setTipText(String tipText)
    {
        tipMessage = tipText;
    }

    /**
     * Order matters: showLoading(true) installs the drawable that playAnimation then starts.
     */
    public void startAnimation(Runnable finishRunnable) {
        showLoading(true);
        playAnimation(finishRunnable);
    }
    /**
     * 播放动画
     */
    public final void playAnimation(final Runnable finishRunnable) {

        final AnimationDrawable animationDrawable = (AnimationDrawable) puddingImage.getDrawable();
        // With no drawable on the image nothing plays and finishRunnable never runs.
        if (animationDrawable != null) {
            // 播放Pudding动画
            animationDrawable.start();
            // Timeline: animation starts at 0 ms, stops with the finished text at 3000 ms, and
            // finishRunnable runs at 3500 ms.
            puddingImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.stop();
                    // Goes through the static accessor, which returns viewContext.
                    tipView.setText(getContextOf(HomePageBabyInfoChangeView.this).getString(R.string.filter_baby_homepage_data_ed));
                    tipView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finishRunnable != null) {
                                finishRunnable.run();
                            }
                        }
                    },500);

                }
            }, DURATION);
        }
    }

}
