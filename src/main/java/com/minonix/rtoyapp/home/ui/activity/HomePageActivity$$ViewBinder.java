/*
 * Connects the home screen's view fields to its layout and wires two click handlers. bind looks up
 * each view by resource id in the given source, casts it to the field's type and stores it on the
 * target. The more button and the playing-disc image both get a debounced listener that forwards
 * the clicked view to the target's onViewClick. unbind sets the same nine fields back to null, so
 * the views are no longer held after unbinding.
 */
package com.minonix.rtoyapp.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class HomePageActivity$$ViewBinder<T extends com.minonix.rtoyapp.home.ui.activity.HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is missing, so a layout without
    // one of these ids stops binding here instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.homepage_more, "field 'mHomepageMore' and method 'onViewClick'");
    target.mHomepageMore = finder.castView(view, R.id.homepage_more, "field 'mHomepageMore'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.homepage_pudding_name, "field 'mHomepagePuddingName'");
    target.mHomepagePuddingName = finder.castView(view, R.id.homepage_pudding_name, "field 'mHomepagePuddingName'");
    view = finder.findRequiredView(source, R.id.id_bg_home_pudding_rl, "field 'mHomepageTopBg'");
    target.mHomepageTopBg = finder.castView(view, R.id.id_bg_home_pudding_rl, "field 'mHomepageTopBg'");
    // This is the second view that shares onViewClick; the handler tells the two apart with a
    // switch on the clicked view's id.
    view = finder.findRequiredView(source, R.id.iv_collection_play_music, "field 'mRightCDIV' and method 'onViewClick'");
    target.mRightCDIV = finder.castView(view, R.id.iv_collection_play_music, "field 'mRightCDIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_center, "field 'mCentersFragmentFl'");
    target.mCentersFragmentFl = finder.castView(view, R.id.fl_center, "field 'mCentersFragmentFl'");
    view = finder.findRequiredView(source, R.id.homepage_tab_view, "field 'mTabView'");
    target.mTabView = finder.castView(view, R.id.homepage_tab_view, "field 'mTabView'");
    view = finder.findRequiredView(source, R.id.master_status_tv, "field 'mMasterStatusTv'");
    target.mMasterStatusTv = finder.castView(view, R.id.master_status_tv, "field 'mMasterStatusTv'");
    view = finder.findRequiredView(source, R.id.homepage_date_animation, "field 'mHomepageDateAnimation'");
    target.mHomepageDateAnimation = finder.castView(view, R.id.homepage_date_animation, "field 'mHomepageDateAnimation'");
    view = finder.findRequiredView(source, R.id.play_controller_view, "field 'mPlayControllerView'");
    target.mPlayControllerView = finder.castView(view, R.id.play_controller_view, "field 'mPlayControllerView'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, including the two that have click listeners.
    target.mHomepageMore = null;
    target.mHomepagePuddingName = null;
    target.mHomepageTopBg = null;
    target.mRightCDIV = null;
    target.mCentersFragmentFl = null;
    target.mTabView = null;
    target.mMasterStatusTv = null;
    target.mHomepageDateAnimation = null;
    target.mPlayControllerView = null;
  }
}
