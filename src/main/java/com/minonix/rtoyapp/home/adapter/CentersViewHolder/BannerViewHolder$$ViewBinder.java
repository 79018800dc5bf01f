/*
 * Binds the banner row's three views onto a BannerViewHolder and clears them again.
 * ButterKnife.bind in the holder's constructor reaches bind here, and unbind drops the references.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.pageview.LoopViewPagerLayout;

public class BannerViewHolder$$ViewBinder<T extends BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source and names the field in its
    // message, so a layout without the search container fails at bind time.
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchView'");
    target.searchView = view;
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPagerLayout'");
    target.loopViewPagerLayout = finder.<LoopViewPagerLayout>castView(view, R.id.loop_view_pager, "field 'loopViewPagerLayout'");
    view = finder.findRequiredView(source, R.id.search_container_bg_layout, "field 'mSearchContainerBgLayout'");
    target.mSearchContainerBgLayout = view;
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.loopViewPagerLayout = null;
    target.mSearchContainerBgLayout = null;
  }
}
