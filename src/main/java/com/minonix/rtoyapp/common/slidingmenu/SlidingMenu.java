/*
 * Drives a two-layer drawer by translating the content view horizontally over a fixed menu frame.
 * mOffset is the single piece of state, and every path writes it through setOffset. Programmatic
 * calls go through moveTo, which either jumps or runs a ValueAnimator. Touches are claimed in
 * onInterceptTouchEvent, tracked in onTouchEvent and settled by moveTo on release. The menu frame
 * is added in the constructor before any content, so content added later draws on top of it.
 */
package com.minonix.rtoyapp.common.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左侧滑菜单：菜单在下层（宽度为总宽减去 behindOffset），内容在上层，打开时内容右移露出菜单。
 * 触摸模式 TOUCHMODE_MARGIN 只在左边缘拖动打开，TOUCHMODE_FULLSCREEN 任意位置横向拖动打开；
 * 菜单打开时点击或拖动内容区将其关闭。
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Animation length in milliseconds, used for both opening and closing.
     */
    private static final int ANIM_DURATION = 250;
    /**
     * Width of the edge strip in dp; it is multiplied by display density before comparison with
     * the touch x, so 48 dp is 144 px at density 3.
     */
    private static final int MARGIN_DP = 48;

    /**
     * Holder frame for the menu view, created once in the constructor and measured narrower than
     * this layout in onMeasure.
     */
    private final FrameLayout mBehind;
    private View mContent;
    /**
     * Pixels of content left visible when the menu is fully open; the menu width is the total
     * width minus this.
     */
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private OnOpenedListener mOpenedListener;

    /** 内容当前右移的距离，0 为关闭，菜单宽度为打开 */
    private int mOffset;
    /**
     * Offset at ACTION_DOWN; drags are applied relative to it, so a drag that starts on an open
     * menu can close it.
     */
    private int mStartOffset;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * Decided at ACTION_DOWN; when false, onTouchEvent refuses the whole gesture.
     */
    private boolean mCanDrag;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Distance the finger must move before a movement counts as a drag rather than a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Clears the no-draw flag so this layout's own drawing passes are not skipped.
        setWillNotDraw(false);
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the current offset so a replacement content view starts at the same
        // translation as the old one.
        setOffset(mOffset);
    }

    public View getContent() {
        return mContent;
    }

    public void setMenu(View menu) {
        // Only one menu view is kept, which getMenu relies on by reading child 0.
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mBehind.getChildCount() > 0 ? mBehind.getChildAt(0) : null;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        // Stores the value in pixels, not the resource id; the layout request makes onMeasure
        // recompute the menu width.
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        // Any positive offset counts as showing, including mid-animation and mid-drag.
        return mOffset > 0;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        // The opened callback is requested only when moving from fully closed, so calling showMenu
        // on an already open menu stays silent.
        moveTo(getMenuWidth(), animate, !isMenuShowing());
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        moveTo(0, animate, false);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int getMenuWidth() {
        // Clamped at zero, so a behind offset wider than the view yields an empty menu; for
        // example, width 1080 with offset 160 gives 920, and before the first layout the width is
        // 0, which gives 0.
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void moveTo(final int target, boolean animate, final boolean opening) {
        // Cancelling first makes the old run's end listener see its cancel flag, so an interrupted
        // opening does not report.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Before layout there is no width to animate across, so the offset is set directly and the
        // callback fires at once.
        if (!animate || getWidth() == 0) {
            setOffset(target);
            if (opening && mOpenedListener != null) {
                mOpenedListener.onOpened();
            }
            return;
        }
        // Starts from the current offset, so reversing direction mid-animation continues from
        // where the content is.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Flag for this run only; ValueAnimator calls onAnimationEnd after onAnimationCancel,
            // and the flag stops an interrupted run from reporting.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && opening && mOpenedListener != null) {
                    mOpenedListener.onOpened();
                }
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationX(offset);
        }
        // The menu is hidden at offset 0, so it neither draws nor takes touches under closed
        // content.
        mBehind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Super measured every child full size; the menu frame is measured again at the menu
        // width, so 1080 minus 160 gives 920.
        int menuWidth = Math.max(0, getMeasuredWidth() - mBehindOffset);
        mBehind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Pins the menu frame to the left edge at its narrower width, overriding the full-width
        // placement done by super.
        mBehind.layout(0, 0, mBehind.getMeasuredWidth(), bottom - top);
        // After a size change, an open menu snaps to the new menu width instead of keeping a stale
        // offset.
        if (changed && mOffset > 0) {
            setOffset(getMenuWidth());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset > 0 && mShadowDrawable != null && mShadowWidth > 0) {
            // The shadow sits just left of the content's left edge, which is at mOffset after
            // translation.
            mShadowDrawable.setBounds(mOffset - mShadowWidth, 0, mOffset, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mStartOffset = mOffset;
                if (isMenuShowing()) {
                    // 菜单打开时内容区的触摸都用来关闭菜单
                    mCanDrag = mDownX >= mOffset;
                    // Claiming the gesture here sends touches on the visible content strip to
                    // onTouchEvent, where release closes the menu; touches on the menu area return
                    // false and reach the menu's children.
                    return mCanDrag;
                }
                // With the menu closed, TOUCHMODE_NONE never drags, and TOUCHMODE_MARGIN drags
                // only when the touch starts within the edge strip.
                mCanDrag = mTouchModeAbove == TOUCHMODE_FULLSCREEN || (mTouchModeAbove == TOUCHMODE_MARGIN
                        && mDownX < MARGIN_DP * getResources().getDisplayMetrics().density);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCanDrag && !mDragging) {
                    float dx = ev.getX() - mDownX;
                    // Requires a move past the slop that is also mostly horizontal, so vertical
                    // scrolling inside the content is left alone.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                        mDragging = true;
                        // Moving the anchor here drops the slop distance, so the content does not
                        // jump by it when the drag begins.
                        mDownX = ev.getX();
                        // Keeps enclosing views from taking over the horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures rejected at ACTION_DOWN are left unconsumed.
        if (!mCanDrag) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Covers gestures that arrive without interception, for example when no child
                // consumed the touch, which still need the slop check.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    mDownX = ev.getX();
                    dx = 0;
                }
                if (mDragging) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    // The offset follows the finger from the start offset, clamped to 0 through
                    // the menu width; start 0, dx 500 and width 920 give 500.
                    setOffset((int) Math.max(0, Math.min(getMenuWidth(), mStartOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Past half the menu width the drag settles open, otherwise closed; with width
                    // 920, 461 opens and 460 closes.
                    if (mOffset > getMenuWidth() / 2) {
                        // 原本就是打开状态时不再回调 onOpened
                        moveTo(getMenuWidth(), true, mStartOffset == 0);
                    } else {
                        showContent(true);
                    }
                } else if (isMenuShowing()) {
                    showContent(true);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Fired when the menu finishes opening from fully closed, either after the animation or at
     * once when not animating.
     */
    public interface OnOpenedListener {
        void onOpened();
    }
}
