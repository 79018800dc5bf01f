/*
 * Splits each gesture between row swiping and normal list scrolling with a small state machine.
 * STATE_NONE lasts until movement passes the touch slop; STATE_Y then leaves the gesture to
 * ListView, and STATE_X feeds horizontal movement to the touched row. mTouchView remembers the row
 * from the last accepted ACTION_DOWN and doubles as the open row, while mClosingGesture swallows a
 * whole gesture that only closed a menu. MenuAdapter wraps the caller's adapter, so rows are built
 * as SwipeMenuLayout and menu clicks come back through its onItemClick.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可左滑露出菜单的 ListView：setAdapter 时把每行包进 SwipeMenuLayout，菜单由 SwipeMenuCreator
 * 按行的 view type 生成；点击菜单项回调 OnMenuItemClickListener，返回 false 时收起菜单。
 */
public class SwipeMenuListView extends ListView {

    private static final int STATE_NONE = 0;
    /**
     * Set when horizontal slop is crossed first on a row that has menu items; it holds until the
     * gesture ends.
     */
    private static final int STATE_X = 1;
    /**
     * Set when vertical slop is crossed first; the row is not swiped for the rest of that gesture.
     */
    private static final int STATE_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState = STATE_NONE;
    /**
     * Row under the last accepted ACTION_DOWN; null when that touch missed every SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * True from an ACTION_DOWN that closed an open menu until that gesture's ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean mClosingGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // From here on, rows come from the wrapper; the caller's adapter stays reachable through
        // getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mClosingGesture = false;
            SwipeMenuLayout touched = rowAt(ev);
            // 已有展开的菜单时，点到菜单以外：收起它并吃掉整个手势
            if (mTouchView != null && mTouchView.isOpen() && !(touched == mTouchView && isTouchInMenu(ev))) {
                mTouchView.smoothCloseMenu();
                mClosingGesture = true;
                // Intercepting at ACTION_DOWN routes the rest of the gesture to onTouchEvent,
                // where mClosingGesture swallows it, so no row or item receives a click.
                return true;
            }
            mDownX = ev.getX();
            mDownY = ev.getY();
            mTouchState = STATE_NONE;
            // The touched row becomes the swipe target for this gesture.
            mTouchView = touched;
            if (touched != null) {
                // Records the row's current offset as the drag base and stops any running
                // animation.
                touched.onSwipeStart();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mClosingGesture
                && updateState(ev) == STATE_X) {
            // Once the gesture is horizontal, the list takes it away from child views.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event of a closing gesture is consumed, and the flag clears at its end.
        if (mClosingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mClosingGesture = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && updateState(ev) == STATE_X) {
            // dx is measured from the ACTION_DOWN point, not the previous move, because the row
            // adds it to its own start offset.
            mTouchView.swipe((int) (ev.getX() - mDownX));
            return true;
        }
        // Release settles the row open or closed; the state reset stops later events from swiping
        // it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchState == STATE_X) {
            mTouchState = STATE_NONE;
            mTouchView.onSwipeEnd();
            return true;
        }
        // Vertical or undecided gestures keep normal ListView scrolling and item clicks.
        return super.onTouchEvent(ev);
    }

    private SwipeMenuLayout rowAt(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Off the rows, pointToPosition returns INVALID_POSITION (-1), and getChildAt returns null
        // for the resulting negative index, so a miss yields null.
        View view = getChildAt(position - getFirstVisiblePosition());
        return view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
    }

    /** 水平滑动超过阈值且该行有菜单时进入横滑状态，并取消列表自身的按压/滚动 */
    private int updateState(MotionEvent ev) {
        if (mTouchState == STATE_NONE) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            // Vertical movement is checked first, so a diagonal move past the slop on both axes
            // scrolls the list.
            if (dy > mTouchSlop) {
                mTouchState = STATE_Y;
            } else if (dx > mTouchSlop && mTouchView != null
                    && mTouchView.getMenuView().getChildCount() > 0) {
                mTouchState = STATE_X;
                // Stops enclosing views from taking the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A synthetic ACTION_CANCEL makes ListView drop its pressed state and pending
                // click for this gesture; the copy is recycled after use.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        return mTouchState;
    }

    private boolean isTouchInMenu(MotionEvent ev) {
        if (mTouchView == null) {
            return false;
        }
        View menu = mTouchView.getMenuView();
        // Converts to row coordinates; the menu is drawn at its left plus its translation, so a
        // row 1080 wide with offset 240 gives 840.
        float x = ev.getX() - mTouchView.getLeft();
        float y = ev.getY() - mTouchView.getTop();
        float left = menu.getLeft() + menu.getTranslationX();
        return y >= 0 && y <= mTouchView.getHeight() && x >= left && x <= left + menu.getWidth();
    }

    public interface OnMenuItemClickListener {
        /**
         * position comes from the menu view's stored row position, which getView updates on every
         * bind.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 包装使用方的适配器：每行为 SwipeMenuLayout（内容 + 菜单），复用时先收起菜单。
     */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // A recycled row may have been left open for another position, so it is closed at
                // once before reuse.
                layout.closeMenu();
                // Passing the old content view lets the wrapped adapter recycle it as well; the
                // existing menu is kept as it is.
                layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
            } else {
                View contentView = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                // The creator sees the wrapped adapter's view type, so it can build different
                // items for each type.
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(menu, SwipeMenuListView.this);
                menuView.setOnSwipeItemClickListener(this);
                layout = new SwipeMenuLayout(contentView, menuView);
            }
            // Set on every bind, so menu clicks report the row's current adapter position.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            boolean keepOpen = false;
            if (mOnMenuItemClickListener != null) {
                keepOpen = mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
            }
            // mTouchView is the row from the last accepted ACTION_DOWN, which is the row whose
            // menu was just tapped.
            if (mTouchView != null && !keepOpen) {
                mTouchView.smoothCloseMenu();
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        /**
         * The remaining methods forward to the wrapped adapter unchanged, so counts, ids, view
         * types and observers match it.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
