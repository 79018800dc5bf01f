/*
 * A RecyclerView holder for the home page banner row that keeps the search box, its background
 * layout and the looping pager, filled in by ButterKnife from the inflated row.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.pageview.LoopViewPagerLayout;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.search_container)
    public View searchView;
    @Bind(R.id.loop_view_pager)
    public LoopViewPagerLayout loopViewPagerLayout;
    @Bind(R.id.search_container_bg_layout)
    public View mSearchContainerBgLayout;

    public BannerViewHolder(View inflate) {
        super(inflate);
        ButterKnife.bind(this, inflate);
    }
}
