/*
 * Finds the tips view on the send screen and routes its clicks, debounced, to the activity's
 * onViewClick. No field is bound, so unbind has nothing to clear.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SendWifiInfoActivity$$ViewBinder<T extends SendWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @java.lang.Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @java.lang.Override
  public void unbind(T target) {
  }
}
