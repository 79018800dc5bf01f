/*
 * Lays out a list row as the content view at full width, with the menu view parked just past the
 * right edge, then slides both left together by mOffset using translation. The owning list drives
 * a gesture as onSwipeStart, repeated swipe calls and onSwipeEnd. smoothOpenMenu and
 * smoothCloseMenu animate the offset, while closeMenu sets it at once.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表的一行：内容视图占满宽度，菜单视图排在其右侧；向左滑动 offset 像素露出菜单。
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int ANIM_DURATION = 200;

    private View mContentView;
    private final SwipeMenuView mMenuView;
    private int mOffset;
    private int mStartOffset;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mMenuView = menuView;
        menuView.setLayout(this);
        setContentView(contentView);
        // Added after the content; setContentView inserts content at index 0, so the menu stays
        // after it.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return mContentView;
    }

    /** 适配器返回了新的内容视图时替换 */
    public void setContentView(View contentView) {
        // If the adapter handed back the same view, it is already attached and needs no re-adding.
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // Keeps the adapter view's own height when it has layout params; the width is always
        // forced to fill the row.
        LayoutParams lp = contentView.getLayoutParams();
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public void setPosition(int position) {
        mMenuView.setPosition(position);
    }

    public int getMenuWidth() {
        // Uses the measured width, so it is 0 before the first measure pass.
        return mMenuView.getMeasuredWidth();
    }

    public boolean isOpen() {
        return mOffset > 0;
    }

    /** 开始一次手势滑动 */
    public void onSwipeStart() {
        cancelAnimation();
        // Swipes are applied relative to this base, so a gesture on an open row can close it.
        mStartOffset = mOffset;
    }

    /** dx 为手指相对按下点的水平位移，向左为负 */
    public void swipe(int dx) {
        // A finger moving left gives a negative dx, which raises the offset; start 0, dx -150 and
        // menu width 240 give 150, clamped to 0 through 240.
        setOffset(Math.max(0, Math.min(getMenuWidth(), mStartOffset - dx)));
    }

    /** 松手：超过菜单一半宽度则展开，否则收起 */
    public void onSwipeEnd() {
        // With menu width 240, offset 121 opens and 120 closes.
        if (mOffset > getMenuWidth() / 2) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        animateTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }

    /** 立即收起（行被复用时） */
    public void closeMenu() {
        // Cancelling first stops a pending animation from moving a recycled row back open.
        cancelAnimation();
        setOffset(0);
    }

    private void animateTo(int target) {
        cancelAnimation();
        // Starts from the current offset, so an interrupted drag or animation continues from where
        // it is.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // Both children move by the same amount, so the menu stays attached to the content's right
        // edge.
        mContentView.setTranslationX(-offset);
        mMenuView.setTranslationX(-offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = mContentView.getLayoutParams();
        // An explicit pixel height is honored; MATCH_PARENT and WRAP_CONTENT are not positive, so
        // both measure unbounded and the content's own height decides the row height.
        int contentHeightSpec = lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        int height = mContentView.getMeasuredHeight();
        // The menu sizes to its own width but is forced to the content's height.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        mContentView.layout(0, 0, w, h);
        // The menu starts at x equal to the row width, off-screen until translated.
        mMenuView.layout(w, 0, w + mMenuView.getMeasuredWidth(), h);
    }
}
