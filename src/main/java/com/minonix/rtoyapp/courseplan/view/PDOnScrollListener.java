/*
 * A scroll listener that unregisters itself from its RecyclerView once scrolling becomes idle, so
 * it covers a single drag or fling and must be added again for the next one.
 */
package com.minonix.rtoyapp.courseplan.view;

import android.support.v7.widget.RecyclerView;

public class PDOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this);
        }
    }

}
