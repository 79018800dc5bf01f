/*
 * Connects the fragment's bound fields to its inflated layout. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target. For the four summary views it
 * also attaches a click listener that forwards to the target's onViewClick. unbind later nulls the
 * same eleven fields, so the fragment stops holding the views once its layout is released. bind
 * must run after the layout exists and before the fragment reads any of these fields.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.widget.BatteryView;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;

/**
 * The bound T extends DeviceFragment lets bind write the fragment's public fields directly and
 * call onViewClick without casts.
 */
public class DeviceFragment$$ViewBinder<T extends DeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error quoting the description text when the id is absent from
    // source, so a layout lacking any of these ids fails at bind time instead of leaving a null
    // field.
    view = (View) finder.findRequiredView(source, R.id.baby_info_view, "field 'mBabyInfoView' and method 'onViewClick'");
    // castView checks the found view against the field's type and reports a mismatch using the
    // field description.
    target.mBabyInfoView = (InfoSummaryView) finder.castView(view, R.id.baby_info_view, "field 'mBabyInfoView'");
    // The debouncing listener ignores further clicks, on this or any other such listener, until a
    // runnable it posts to the view re-enables clicking. A quick double tap therefore calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.device_control_view, "field 'mDeviceControlView'");
    target.mDeviceControlView = (DeviceControlView) finder.castView(view, R.id.device_control_view, "field 'mDeviceControlView'");
    view = (View) finder.findRequiredView(source, R.id.baby_love_view, "field 'mBabyLoveView' and method 'onViewClick'");
    target.mBabyLoveView = (InfoSummaryView) finder.castView(view, R.id.baby_love_view, "field 'mBabyLoveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.baby_play_history_view, "field 'mPlayHistoryView' and method 'onViewClick'");
    target.mPlayHistoryView = (InfoSummaryView) finder.castView(view, R.id.baby_play_history_view, "field 'mPlayHistoryView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.baby_skill_center_view, "field 'mSkillCenterView' and method 'onViewClick'");
    target.mSkillCenterView = (InfoSummaryView) finder.castView(view, R.id.baby_skill_center_view, "field 'mSkillCenterView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipRefreshLayout'");
    target.mSwipRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_electric_quantity_percentage, "field 'mElectricQuantityPercentage'");
    target.mElectricQuantityPercentage = (TextView) finder.castView(view, R.id.tv_electric_quantity_percentage, "field 'mElectricQuantityPercentage'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_name, "field 'mDeviceName'");
    target.mDeviceName = (TextView) finder.castView(view, R.id.tv_device_name, "field 'mDeviceName'");
    view = (View) finder.findRequiredView(source, R.id.tv_device_state, "field 'mDeviceState'");
    target.mDeviceState = (TextView) finder.castView(view, R.id.tv_device_state, "field 'mDeviceState'");
    view = (View) finder.findRequiredView(source, R.id.battery, "field 'batteryView'");
    target.batteryView = (BatteryView) finder.castView(view, R.id.battery, "field 'batteryView'");
  }

  @Override
  public void unbind(T target) {
    target.mBabyInfoView = null;
    target.mDeviceControlView = null;
    target.mBabyLoveView = null;
    target.mPlayHistoryView = null;
    target.mSkillCenterView = null;
    target.mRecyclerView = null;
    target.mSwipRefreshLayout = null;
    target.mElectricQuantityPercentage = null;
    target.mDeviceName = null;
    target.mDeviceState = null;
    target.batteryView = null;
  }
}
