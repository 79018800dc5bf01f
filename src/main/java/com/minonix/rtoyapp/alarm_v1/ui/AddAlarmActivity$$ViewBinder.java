/*
 * Connects the AddAlarmActivity layout to that activity's fields. bind looks up each view by
 * resource id in source, casts it to the type of the matching field and stores it on target. For
 * each clickable id it also installs a listener that forwards the click to target.onViewClick.
 * unbind later clears the same fields. Both methods must stay in step with the activity's @Bind
 * and @OnClick members, and each description string names the member it serves.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * The bound fields are package-private, so this class sits in the activity's package; T is bounded
 * to AddAlarmActivity so the field assignments compile for it and its subclasses.
 */
public class AddAlarmActivity$$ViewBinder<T extends com.minonix.rtoyapp.alarm_v1.ui.AddAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener calls through the final target,
    // not through this variable, so reassigning view does not redirect earlier listeners.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is missing from
    // source; the description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    // castView converts the view to the declared field type; a layout view of another type fails
    // here, and the error names the field.
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.rl_title_bg, "field 'mRlTitleBg'");
    target.mRlTitleBg = finder.castView(view, R.id.rl_title_bg, "field 'mRlTitleBg'");
    // The description names both the field and onViewClick because this one view is both stored
    // and given a click listener.
    view = finder.findRequiredView(source, R.id.right, "field 'mRightTV' and method 'onViewClick'");
    target.mRightTV = finder.castView(view, R.id.right, "field 'mRightTV'");
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick, so doClick
    // is the only hook to override.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onViewClick, which tells the sources apart by view
        // id, so each listener here needs no per-view logic.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_getup, "field 'mAlarmTypeGetupTV' and method 'onViewClick'");
    target.mAlarmTypeGetupTV = finder.castView(view, R.id.alarm_type_getup, "field 'mAlarmTypeGetupTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_eat, "field 'mAlarmTypeEatTV' and method 'onViewClick'");
    target.mAlarmTypeEatTV = finder.castView(view, R.id.alarm_type_eat, "field 'mAlarmTypeEatTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_drink, "field 'mAlarmTypeDrinkTV' and method 'onViewClick'");
    target.mAlarmTypeDrinkTV = finder.castView(view, R.id.alarm_type_drink, "field 'mAlarmTypeDrinkTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_rest, "field 'mAlarmTypeRestTV' and method 'onViewClick'");
    target.mAlarmTypeRestTV = finder.castView(view, R.id.alarm_type_rest, "field 'mAlarmTypeRestTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_custom, "field 'mAlarmTypeCustomTV' and method 'onViewClick'");
    target.mAlarmTypeCustomTV = finder.castView(view, R.id.alarm_type_custom, "field 'mAlarmTypeCustomTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two time wheels are only stored; the activity attaches its own scroll listeners to them.
    view = finder.findRequiredView(source, R.id.start_hour, "field 'mHourView'");
    target.mHourView = finder.castView(view, R.id.start_hour, "field 'mHourView'");
    view = finder.findRequiredView(source, R.id.start_min, "field 'mMinView'");
    target.mMinView = finder.castView(view, R.id.start_min, "field 'mMinView'");
    view = finder.findRequiredView(source, R.id.custom_alarm_layout, "field 'mCustomAlarmLayout'");
    target.mCustomAlarmLayout = finder.castView(view, R.id.custom_alarm_layout, "field 'mCustomAlarmLayout'");
    view = finder.findRequiredView(source, R.id.custom_alarm_name, "field 'mCustomAlarmNameET'");
    target.mCustomAlarmNameET = finder.castView(view, R.id.custom_alarm_name, "field 'mCustomAlarmNameET'");
    view = finder.findRequiredView(source, R.id.repeat_time_tv, "field 'mRepeatTimeTv' and method 'onViewClick'");
    target.mRepeatTimeTv = finder.castView(view, R.id.repeat_time_tv, "field 'mRepeatTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_content, "field 'mAlarmContentET'");
    target.mAlarmContentET = finder.castView(view, R.id.alarm_content, "field 'mAlarmContentET'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'mDeleteTV' and method 'onViewClick'");
    target.mDeleteTV = finder.castView(view, R.id.delete_btn, "field 'mDeleteTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_type_local, "field 'mAlarmTypeLocalTv' and method 'onViewClick'");
    target.mAlarmTypeLocalTv = finder.castView(view, R.id.alarm_type_local, "field 'mAlarmTypeLocalTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_album_tv, "field 'mChooseAlbumTv' and method 'onViewClick'");
    target.mChooseAlbumTv = finder.castView(view, R.id.choose_album_tv, "field 'mChooseAlbumTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarm_duration, "field 'mAlarmDuration'");
    target.mAlarmDuration = finder.castView(view, R.id.alarm_duration, "field 'mAlarmDuration'");
    view = finder.findRequiredView(source, R.id.alarm_duration_tv, "field 'mAlarmDurationTv' and method 'onViewClick'");
    target.mAlarmDurationTv = finder.castView(view, R.id.alarm_duration_tv, "field 'mAlarmDurationTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.charCountTv, "field 'charCountTv'");
    target.charCountTv = finder.castView(view, R.id.charCountTv, "field 'charCountTv'");
    view = finder.findRequiredView(source, R.id.ll_alarm_date, "field 'mAlarmDate'");
    target.mAlarmDate = finder.castView(view, R.id.ll_alarm_date, "field 'mAlarmDate'");
    view = finder.findRequiredView(source, R.id.alarm_date_tv, "field 'mAlarmDateTv' and method 'onViewClick'");
    target.mAlarmDateTv = finder.castView(view, R.id.alarm_date_tv, "field 'mAlarmDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // back_iv is bound only for its click handler and has no field, which is why unbind has no
    // entry for it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to its views; the
   * click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTV = null;
    target.mRlTitleBg = null;
    target.mRightTV = null;
    target.mAlarmTypeGetupTV = null;
    target.mAlarmTypeEatTV = null;
    target.mAlarmTypeDrinkTV = null;
    target.mAlarmTypeRestTV = null;
    target.mAlarmTypeCustomTV = null;
    target.mHourView = null;
    target.mMinView = null;
    target.mCustomAlarmLayout = null;
    target.mCustomAlarmNameET = null;
    target.mRepeatTimeTv = null;
    target.mAlarmContentET = null;
    target.mDeleteTV = null;
    target.mAlarmTypeLocalTv = null;
    target.mChooseAlbumTv = null;
    target.mAlarmDuration = null;
    target.mAlarmDurationTv = null;
    target.charCountTv = null;
    target.mAlarmDate = null;
    target.mAlarmDateTv = null;
  }
}
