/*
 * Looks up the search screen's six views by id, stores each in the matching public field of the
 * activity, and routes clicks on the helper text and the action button to the activity's single
 * onViewClick handler. unbind clears the same six fields again.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SearchDeviceActivity$$ViewBinder<T extends SearchDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @java.lang.Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so renaming
    // a view id in the layout must be matched here.
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearching'");
    target.ivSearching = finder.castView(view, R.id.iv_search, "field 'ivSearching'");
    view = finder.findRequiredView(source, R.id.tv_state_search, "field 'tvStateSearch'");
    target.tvStateSearch = finder.castView(view, R.id.tv_state_search, "field 'tvStateSearch'");
    view = finder.findRequiredView(source, R.id.tv_helper_search, "field 'tvHelperSearch' and method 'onViewClick'");
    target.tvHelperSearch = finder.castView(view, R.id.tv_helper_search, "field 'tvHelperSearch'");
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // fast double tap starts at most one scan step or helper screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_action, "field 'btAction' and method 'onViewClick'");
    target.btAction = finder.castView(view, R.id.bt_action, "field 'btAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @java.lang.Override
  public void unbind(T target) {
    // Clearing every bound field lets the activity stop holding its views once it no longer needs
    // them.
    target.ivState = null;
    target.ivSearching = null;
    target.tvStateSearch = null;
    target.tvHelperSearch = null;
    target.btAction = null;
    target.recyclerView = null;
  }
}
