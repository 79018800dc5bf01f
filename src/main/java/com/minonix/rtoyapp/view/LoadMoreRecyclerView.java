/*
 * A RecyclerView that calls a load-more listener when the user scrolls down to the end of the list
 * and the scroll comes to rest. Each constructor attaches the same inner scroll listener, which
 * records the direction of the latest scroll and checks the end condition when scrolling stops.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {
    public OnLoadMoreListener loadMoreListener;
    public ScrollListener scrollListener = new ScrollListener();

    public LoadMoreRecyclerView(@NonNull Context context) {
        super(context);
        addOnScrollListener(scrollListener);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(scrollListener);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(scrollListener);
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        // 判断是否向下滚动
        public boolean scrolledDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The cast assumes a LinearLayoutManager or a subclass; any other layout manager
            // throws ClassCastException here.
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            // Example: with 20 items, load-more fires only when item 19 is fully visible,
            // scrolling is idle, the last scroll moved down and a listener is set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1
                    && scrolledDown && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Overwritten on every scroll step, so only the latest step's direction counts; a dy
            // of 0 counts as not down.
            scrolledDown = dy > 0;
        }
    }
}
