/*
 * A wheel picker built as a ViewGroup that keeps only the children near the current item. Drags
 * call scrollBy directly, while a fling starts a Scroller that scrollRunner drives frame by frame.
 * On release, or when the fling ends, justify animates the leftover offset back to zero. scrollBy
 * is where the current item moves during a gesture, and rebuildItems recreates the children
 * whenever the item changes. onMeasure takes itemSize from the largest child, and onLayout places
 * each child by its stored position relative to the current item.
 */
package com.minonix.rtoyapp.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各 VISIBLE_HALF 项，拖动/甩动滚动，松手后对齐到最近一项；
 * 滚动开始和结束时通知 OnWheelScrollListener。子类决定方向（见 WheelVerticalView）。
 */
public abstract class AbstractWheel extends ViewGroup {

    /**
     * Two items show on each side of the current one. rebuildItems creates one extra on each side,
     * seven in all.
     */
    private static final int VISIBLE_HALF = 2;
    /**
     * Length in milliseconds of the snap animation started by justify.
     */
    private static final int JUSTIFY_DURATION = 200;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /** 内容相对当前项的偏移（像素），正值表示内容向下/向右移动 */
    private int offset;
    /**
     * Height of one item, or its width when horizontal, taken in onMeasure from the largest child.
     * While it is zero, scrollBy refuses to move and justify only clears the offset.
     */
    private int itemSize;
    /**
     * True between onScrollingStarted and onScrollingFinished, so listeners get one start and one
     * finish per scroll.
     */
    private boolean scrolling;
    /**
     * Set while the snap animation runs. scrollRunner then finishes the scroll instead of calling
     * justify again, and a blocked scrollBy does not stop the animation.
     */
    private boolean justifying;
    /**
     * Last Scroller position seen. The Scroller is always started at 0, so the difference between
     * frames gives the pixels to move.
     */
    private int lastScrollerPos;
    /**
     * For each child in order, its position relative to currentItem, from -3 to 3. onLayout reads
     * it by child index, so it must stay in step with the children.
     */
    private final List<Integer> childItems = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Any adapter change, including invalidation, rebuilds the visible items.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    private final Runnable scrollRunner = new Runnable() {
        @Override
        public void run() {
            // Each frame moves the content by the change in Scroller position since the last
            // frame, then reposts itself until the Scroller is done.
            if (scroller.computeScrollOffset()) {
                int pos = isVertical() ? scroller.getCurrY() : scroller.getCurrX();
                int delta = pos - lastScrollerPos;
                lastScrollerPos = pos;
                // At a non-cyclic end scrollBy returns false and a fling is cut short; during
                // justify the animation runs on regardless.
                if (delta != 0 && !scrollBy(delta) && !justifying) {
                    scroller.forceFinished(true);
                }
                postOnAnimation(this);
            } else if (justifying) {
                justifying = false;
                offset = 0;
                requestLayout();
                finishScrolling();
            } else {
                // A finished fling goes on to the snap animation.
                justify();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous position minus the current one, so it is negated: a
                // finger moving down 10 px gives distanceY -10 and moves the content by +10.
                scrollBy((int) -(isVertical() ? distanceY : distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerPos = 0;
                int v = (int) (isVertical() ? velocityY : velocityX);
                if (isVertical()) {
                    // The bounds are half of Integer.MAX_VALUE either way, so the fling is in
                    // practice limited only by scrollBy's end check.
                    scroller.fling(0, 0, 0, v, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    scroller.fling(0, 0, v, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                }
                startScrolling();
                // Any pending runner is removed before posting, so only one runs.
                removeCallbacks(scrollRunner);
                post(scrollRunner);
                return true;
            }
        });
    }

    /** 滚动方向 */
    protected abstract boolean isVertical();

    /**
     * Moves the observer from the old adapter to the new one, then clamps the current item against
     * the new count and rebuilds.
     */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // setCurrentItem does nothing when the index and offset are unchanged, so rebuildItems is
        // called again here.
        setCurrentItem(currentItem);
        rebuildItems();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuildItems();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0) {
            // A cyclic wheel wraps the index: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4. A
            // non-cyclic wheel clamps it to 0..4. With no items the index is kept as given.
            index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        // Also clears a partial offset when the index is unchanged.
        if (index != currentItem || offset != 0) {
            currentItem = index;
            offset = 0;
            rebuildItems();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // Iterating a copy lets a listener add or remove listeners inside its own callback.
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    /**
     * 按像素移动内容，越过半项时切换当前项。非循环时到达首尾不再移动，返回 false。
     */
    private boolean scrollBy(int delta) {
        // With itemSize 100 on item 3, an offset reaching 60 passes the half (50), so the item
        // becomes 2 and the offset -40. The content then sits 40 px above item 2's slot, and item
        // 3 stays where it was drawn.
        int count = itemsCount();
        if (count == 0 || itemSize == 0) {
            return false;
        }
        int oldItem = currentItem;
        offset += delta;
        while (offset > itemSize / 2) {
            // On a non-cyclic wheel the loops stop at the first or last item.
            if (!cyclic && currentItem == 0) {
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            offset -= itemSize;
        }
        while (offset < -itemSize / 2) {
            if (!cyclic && currentItem == count - 1) {
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset += itemSize;
        }
        boolean moved = true;
        // Pulling past either end of a non-cyclic wheel is undone: the offset returns to 0 and
        // false is returned.
        if (!cyclic && ((currentItem == 0 && offset > 0) || (currentItem == count - 1 && offset < 0))) {
            offset = 0;
            moved = false;
        }
        // A changed item needs new children; a pure offset change needs only a new layout.
        if (oldItem != currentItem) {
            rebuildItems();
        } else {
            requestLayout();
        }
        return moved;
    }

    /** 动画对齐到当前项，完成后结束滚动 */
    private void justify() {
        if (offset != 0 && itemSize != 0) {
            justifying = true;
            lastScrollerPos = 0;
            if (isVertical()) {
                // The Scroller runs over -offset, so an offset of -40 animates 40 px back into the
                // slot over 200 ms.
                scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
            } else {
                scroller.startScroll(0, 0, -offset, 0, JUSTIFY_DURATION);
            }
            removeCallbacks(scrollRunner);
            post(scrollRunner);
        } else {
            // Nothing to animate, so the scroll ends at once.
            offset = 0;
            finishScrolling();
        }
    }

    /** 按当前项重新生成可见的各项视图 */
    private void rebuildItems() {
        removeAllViewsInLayout();
        childItems.clear();
        int count = itemsCount();
        if (count > 0) {
            // With 10 items on item 0, a cyclic wheel builds indexes 7, 8, 9, 0, 1, 2, 3, while a
            // non-cyclic one skips the negative positions and builds 0 to 3.
            for (int i = -VISIBLE_HALF - 1; i <= VISIBLE_HALF + 1; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // No convertView is passed, so every rebuild gets freshly inflated views from the
                // adapter.
                View view = adapter.getItem(index, null, this);
                if (view != null) {
                    // Views without layout params get the MATCH_PARENT by WRAP_CONTENT defaults
                    // below.
                    addViewInLayout(view, -1, view.getLayoutParams() != null ? view.getLayoutParams()
                            : generateDefaultLayoutParams(), true);
                    // Only children actually added record their position, which keeps childItems
                    // aligned with child index.
                    childItems.add(i);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isVertical()) {
                // Each child's height is left unspecified so it reports its natural size; its
                // width is forced to the wheel's width unless that is unspecified too.
                child.measure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? unspecified
                        : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), unspecified);
            } else {
                child.measure(unspecified, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? unspecified
                        : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
            }
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        // The wheel wants five item slots, so items 40 px tall ask for 200 px, which resolveSize
        // then fits to the parent's spec.
        int visible = 2 * VISIBLE_HALF + 1;
        if (isVertical()) {
            itemSize = maxH;
            setMeasuredDimension(resolveSize(maxW, widthMeasureSpec), resolveSize(maxH * visible, heightMeasureSpec));
        } else {
            itemSize = maxW;
            setMeasuredDimension(resolveSize(maxW * visible, widthMeasureSpec), resolveSize(maxH, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = childItems.get(i);
            if (isVertical()) {
                // Children are centred on the middle: with height 200, itemSize 40 and offset 0,
                // position 0 has top 80, position -1 has top 40 and position 1 has top 120.
                int top = h / 2 - itemSize / 2 + pos * itemSize + offset;
                child.layout(0, top, w, top + itemSize);
            } else {
                int left = w / 2 - itemSize / 2 + pos * itemSize + offset;
                child.layout(left, 0, left + itemSize, h);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts every event while enabled, so item views never receive touches.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        // A new touch stops any fling or snap in progress and keeps the parent from taking the
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            removeCallbacks(scrollRunner);
            justifying = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When the detector does not handle the release, as after a plain drag, the wheel snaps
        // here. After a fling, scrollRunner snaps once the fling ends.
        if (!gestureDetector.onTouchEvent(event)
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame callbacks once the view leaves the window.
        removeCallbacks(scrollRunner);
        super.onDetachedFromWindow();
    }
}
