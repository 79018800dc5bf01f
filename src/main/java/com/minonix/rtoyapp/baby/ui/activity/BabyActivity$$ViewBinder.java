/*
 * Binds BabyActivity's layout views to its public fields through ButterKnife's Finder and sends
 * clicks to onViewClick. bind looks up seven view ids with findRequiredView and casts each one to
 * its field's type. For the info, love and play-history views it also installs a listener that
 * forwards to target.onViewClick. unbind nulls the same seven fields, so the two lists must be
 * kept in step when a binding is added or removed.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class BabyActivity$$ViewBinder<T extends BabyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it appears in the error
    // findRequiredView raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.baby_info_view, "field 'mBabyInfoView' and method 'onViewClick'");
    target.mBabyInfoView = finder.castView(view, R.id.baby_info_view, "field 'mBabyInfoView'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The device control, skill center, list and refresh views only get their fields set; no click
    // listener is attached.
    view = finder.findRequiredView(source, R.id.device_control_view, "field 'mDeviceControlView'");
    target.mDeviceControlView = finder.castView(view, R.id.device_control_view, "field 'mDeviceControlView'");
    view = finder.findRequiredView(source, R.id.baby_love_view, "field 'mBabyLoveView' and method 'onViewClick'");
    target.mBabyLoveView = finder.castView(view, R.id.baby_love_view, "field 'mBabyLoveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_play_history_view, "field 'mPlayHistoryView' and method 'onViewClick'");
    target.mPlayHistoryView = finder.castView(view, R.id.baby_play_history_view, "field 'mPlayHistoryView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.baby_skill_center_view, "field 'mSkillCenterView'");
    target.mSkillCenterView = finder.castView(view, R.id.baby_skill_center_view, "field 'mSkillCenterView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipRefreshLayout'");
    target.mSwipRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipRefreshLayout'");
  }

  /**
   * Clearing the fields releases the activity's references to the view tree once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mBabyInfoView = null;
    target.mDeviceControlView = null;
    target.mBabyLoveView = null;
    target.mPlayHistoryView = null;
    target.mSkillCenterView = null;
    target.mRecyclerView = null;
    target.mSwipRefreshLayout = null;
  }
}
