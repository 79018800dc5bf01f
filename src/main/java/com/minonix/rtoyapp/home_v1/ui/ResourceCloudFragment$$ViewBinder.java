/*
 * Binds ResourceCloudFragment's three view fields to the views with matching ids in the given
 * source and clears them on unbind. In bind, the finder fails with an error if a required view is
 * missing, and each result is cast to the field's declared type.
 */
package com.minonix.rtoyapp.home_v1.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.HomePageDataInfoChangeView;

public class ResourceCloudFragment$$ViewBinder<T extends ResourceCloudFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.loadingLayout = (HomePageDataInfoChangeView) finder.castView((View) finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'"), R.id.loadingLayout, "field 'loadingLayout'");
    }

    @Override
    public void unbind(T target) {
        // Once unbind runs, the fragment no longer holds these views, so any later use of the
        // fields throws a NullPointerException.
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.loadingLayout = null;
    }
}
