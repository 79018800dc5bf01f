/*
 * Adds load-more to SwipeRefreshLayout for a ListView that must be its first child. On first
 * layout the list is found and given a footer and this scroll listener. dispatchTouchEvent records
 * the upward pull in screen coordinates; on finger up, or on any scroll callback, shouldLoadMore
 * checks that the list end is visible, nothing is loading, loading is allowed and the pull is long
 * enough, then triggerLoad shows the footer and calls OnLoadListener. The caller ends a load with
 * setLoading(false), and setRefreshing keeps refresh and load-more from running together.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public ListView listView;
    /*** 底部布局对象 */
    public View footView;
    /*** 加载监听器 */
    public OnLoadListener loadListener;
    /*** 是否有数据在加载 */
    public boolean loading = false;
    /*** 类似滑动ViewPage或者Tab时不允许加载更多 */
    public boolean canLoad = true;
    /**
     * Raw screen Y at finger down and at the latest move; start minus current is the upward pull,
     * and setLoading(false) resets both to 0.
     */
    public int pullStartY;
    public int pullCurrentY;
    public float interceptDownX;
    public float interceptDownY;
    /**
     * System touch slop in pixels; a shorter pull never loads.
     */
    public int touchSlop;
    public View footBackground;
    public View footContent;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        // Created once and kept invisible; getListView attaches it to the list and setLoading
        // toggles it.
        footView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        footView.setVisibility(INVISIBLE);
        footBackground = footView.findViewById(R.id.loading_bg);
        footContent = footView.findViewById(R.id.foot_content);

    }

    /**
     * 获取ListView对象
     */
    private void getListView() {
        // Only the first child is checked and only a ListView is used; otherwise listView stays
        // null and onLayout retries this on every layout pass.
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                // 设置滚动监听器
                listView.setOnScrollListener(this);
                // Adding a footer makes ListView wrap its adapter, so getAdapter in isAtListEnd
                // also counts the footer row.
                listView.addFooterView(footView);
            }
        }
    }

    /**
     * 是否应该到了最底部,开始加载更多
     */
    public final boolean shouldLoadMore() {
        // With the footer row visible, nothing loading, loading allowed and a 400 px upward pull,
        // this passes if touch slop is at most 400 and the screen height is under 2400 px.
        if (isAtListEnd() && !loading && isPullBeyondSlop() && isPullDistanceEnough() && canLoad) {
            return true;
        }
        return false;
    }

    public final boolean isAtListEnd() {
        if (listView != null && listView.getAdapter() != null) {
            // With 20 data rows plus the footer the count is 21, so position 20, the footer, must
            // be visible.
            if (listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs an upward pull strictly longer than a sixth of AppConfig.WINDOW_HEIGHT, using integer
     * division; with 1920 that is more than 320 px. A downward pull is negative and fails.
     */
    public final boolean isPullDistanceEnough() {
        // 向上拉动距离达到屏幕高度的六分之一时加载更多
        if (pullStartY - pullCurrentY > AppConfig.WINDOW_HEIGHT / 6) {
            return true;
        }
        return false;
    }

    public final boolean isPullBeyondSlop() {
        // Unlike isPullDistanceEnough, a pull equal to the slop passes.
        return pullStartY - pullCurrentY >= touchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // getRawY is screen based, so the distance is not changed by the list scrolling
                // under the finger.
                pullStartY = (int) ev.getRawY();
                pullCurrentY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                pullCurrentY = (int) ev.getRawY();
                break;
            // On finger up a load starts only if the whole pull qualifies; the event still goes to
            // the base class.
            case MotionEvent.ACTION_UP:
                //不能在刷新过程中再次触发load
                if (shouldLoadMore()) {
                    triggerLoad();
                }
                break;
            default:
                break;
        }
        // Every event reaches SwipeRefreshLayout, so this tracking never consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    public final void triggerLoad() {
        // No load starts during a refresh, and without a listener loading stays false.
        if (isRefreshing()) {
            return;
        }
        if ((loadListener != null)) {
            // loading is set before onLoad, so further triggers from scroll callbacks are refused
            // by shouldLoadMore until setLoading(false).
            setLoading(true);
            loadListener.onLoad();
        }
    }

    public View getFootView() {
        return footView;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = ev.getX();
                interceptDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                float dx = Math.abs(interceptDownX - x);
                final float y = ev.getY();
                float dy = Math.abs(interceptDownY - y);
                // When horizontal movement since down exceeds vertical, e.g. dx 30 and dy 10, this
                // layout does not intercept, leaving the gesture to a horizontally scrolling
                // child.
                if (dx > dy) {
                    // 左右滑动切换ViewPage
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lookup waits for layout because the child exists only after inflation; once found the
        // list is not searched again.
        if (listView == null) {
            getListView();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loading can also start from a scroll callback using the pull from the latest touch
        // events, including when all rows fit on one screen.
        if (visibleItemCount == totalItemCount && shouldLoadMore()) {
            //当list总共的条数小于一屏
            triggerLoad();
        } else if (shouldLoadMore()) {
            triggerLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        if (isRefreshing()) {
            // If we're refreshing, block any sliding of the list into view from a fling
            return false;
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public void setCanLoad(boolean can) {
        canLoad = can;
    }

    /**
     * 设置加载更多状态
     *
     * @param loading 是否正在加载
     */
    public void setLoading(boolean loading) {
        try {
            // Does nothing before the ListView is found, and cannot start loading while refreshing,
            // so loading and the footer can stay in their old state.
            if (listView == null) {
                return;
            }
            if (loading && isRefreshing()) {
                return;
            }
            this.loading = loading;
            if (this.loading) {
                footView.setVisibility(VISIBLE);
                footContent.setVisibility(VISIBLE);
            } else {
                footView.setVisibility(INVISIBLE);
                // Clearing the pull keeps a later scroll callback from reusing the old distance
                // and loading again at once.
                pullStartY = 0;
                pullCurrentY = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 设置加载更多监听器
     *
     * @param loadListener 加载监听器对象
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Starting a refresh cancels load-more and blocks new loads; ending it re-enables loading
        // even after an earlier setCanLoad(false).
        if (refreshing) {
            setLoading(false);
            setCanLoad(false);
        } else {
            setCanLoad(true);
        }
    }

    public void setTranslateFooter() {
        // Resource id 0 removes the footer background.
        footBackground.setBackgroundResource(0);
    }

    /**
     * The argument goes to setBackgroundResource, so it is a resource id; the footer content is
     * hidden and only that background remains.
     */
    public void setTranslateFooter(int color) {
        footContent.setVisibility(INVISIBLE);
        footBackground.setBackgroundResource(color);
    }

    /**
     * 加载更多的监听器
     */
    public interface OnLoadListener {

        public void onLoad();
    }
}
