/*
 * Adds one binding on top of the AddAlarmActivity binder. The parent binds its views first, then
 * local_alarm_view is stored as a plain View without a cast; unbind clears it after the parent's
 * unbind.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HomeAddAlarmActivity$$ViewBinder<T extends HomeAddAlarmActivity> extends AddAlarmActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.local_alarm_view, "field 'mLocalAlarmView'");
    target.mLocalAlarmView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLocalAlarmView = null;
  }
}
