/*
 * Builds its ViewPager and dot row in code, then makes the carousel look endless. With more than
 * one banner, the adapter reports 10000 pages and maps each position onto the list by modulo,
 * starting near the middle. A main-thread Handler reposts mLoopRunnable to move one page on, and
 * attach, detach and touch events start or stop it. setLoopData calls initializeData when no pager
 * exists yet.
 */
package com.minonix.rtoyapp.common.pageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 无限循环的图片轮播：每 loop_ms 毫秒翻到下一页（翻页动画 loop_duration 毫秒），
 * 底部圆点指示当前页，手指按住时暂停。
 */
public class LoopViewPagerLayout extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mIndicators;
    /**
     * The banner list belongs to this view: setLoopData replaces its contents, so the caller's
     * list object is not held.
     */
    private final ArrayList<BannerInfo> mBannerInfos = new ArrayList<>();
    private OnDefaultImageViewLoader mImageLoader;
    private OnBannerItemClickListener mClickListener;
    /**
     * Delay between automatic page turns; a value of 0 or less stops auto-play in startLoop.
     */
    private int mLoopMs = 4000;
    /**
     * Scroll animation length that the replaced Scroller uses for every animated scroll.
     */
    private int mLoopDuration = 800;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // With one banner or none there is nothing to turn, but startLoop is still called and
            // then posts nothing.
            if (mViewPager != null && mBannerInfos.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            startLoop();
        }
    };

    public LoopViewPagerLayout(Context context) {
        super(context);
    }

    public LoopViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 创建内部的 ViewPager 和指示点容器（重复调用会重建） */
    public void initializeData(Context context) {
        // Stops the timer and removes old children, so a repeated call does not leave two pagers.
        stopLoop();
        removeAllViews();
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicators = new LinearLayout(context);
        mIndicators.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        mIndicators.setPadding(pad, pad, pad, pad);
        addView(mIndicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
        setScrollDuration();
    }

    public void setLoop_ms(int loopMs) {
        mLoopMs = loopMs;
    }

    public void setLoop_duration(int loopDuration) {
        mLoopDuration = loopDuration;
        setScrollDuration();
    }

    public void setOnLoadImageViewListener(OnDefaultImageViewLoader loader) {
        mImageLoader = loader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mClickListener = listener;
    }

    public void setLoopData(ArrayList<BannerInfo> bannerInfos) {
        if (mViewPager == null) {
            initializeData(getContext());
        }
        mBannerInfos.clear();
        if (bannerInfos != null) {
            mBannerInfos.addAll(bannerInfos);
        }
        // Dots are rebuilt for the new list; a single banner gets none.
        mIndicators.removeAllViews();
        if (mBannerInfos.size() > 1) {
            for (int i = 0; i < mBannerInfos.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                mIndicators.addView(dot, lp);
            }
        }
        mViewPager.setAdapter(new LoopAdapter());
        int size = mBannerInfos.size();
        // 从中间开始，两个方向都能一直滑动
        int start = size > 1 ? (LoopAdapter.COUNT / 2) - (LoopAdapter.COUNT / 2) % size : 0;
        // For example, with 3 banners: 5000 - 5000 % 3 = 4998, a multiple of 3, so banner 0 shows
        // with about 5000 pages each way.
        mViewPager.setCurrentItem(start, false);
        updateIndicators(start);
        startLoop();
    }

    private void updateIndicators(int position) {
        int size = mBannerInfos.size();
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The dot at position modulo size is white and the others half-transparent; position
            // 4998 with 3 banners lights dot 0.
            d.setColor(size > 0 && i == position % size ? Color.WHITE : 0x80FFFFFF);
            mIndicators.getChildAt(i).setBackground(d);
        }
    }

    private void startLoop() {
        // Removing first keeps at most one tick pending, so starts from touch, attach and the
        // runnable do not stack.
        mHandler.removeCallbacks(mLoopRunnable);
        if (mBannerInfos.size() > 1 && mLoopMs > 0) {
            mHandler.postDelayed(mLoopRunnable, mLoopMs);
        }
    }

    private void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /** ViewPager 没有公开的翻页时长设置，这里替换其内部 Scroller */
    private void setScrollDuration() {
        if (mViewPager == null) {
            return;
        }
        try {
            // Swaps the pager's private mScroller by reflection and reuses its sInterpolator, so
            // the easing curve stays the same. If those fields are not found, the catch leaves the
            // default duration.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scrollerField.set(mViewPager, new Scroller(getContext(), (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration ViewPager asks for is ignored in favour of mLoopDuration.
                    super.startScroll(startX, startY, dx, dy, mLoopDuration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Auto-play pauses while a finger is down and restarts with a full delay when the
            // finger lifts or the gesture is cancelled.
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the handler from turning pages of a view that is no longer in a
        // window.
        stopLoop();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel; for example, 8 dp at density 2.75 gives 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class LoopAdapter extends PagerAdapter {
        /**
         * Virtual page count used when there is more than one banner; at 4000 ms per page,
         * auto-play takes about 5.5 hours to reach the end from the middle.
         */
        static final int COUNT = 10000;

        @Override
        public int getCount() {
            int size = mBannerInfos.size();
            // A single banner gets one ordinary page and an empty list gets zero pages, so the
            // modulo in instantiateItem never divides by zero.
            return size > 1 ? COUNT : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % mBannerInfos.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.onLoadImageView(imageView, mBannerInfos.get(index).data);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Passes the banner's index in the real list, not the virtual position.
                        mClickListener.onBannerClick(index, mBannerInfos);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed as they leave the pager's kept range and created again on return,
            // so the image loader runs again each time.
            container.removeView((View) object);
        }
    }
}
