/*
 * Binds the btn_scan view's clicks to PreAddPuddingActivity.onViewClick through a debouncing
 * listener; unbind has nothing to release because no view fields are kept.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PreAddPuddingActivity$$ViewBinder<T extends PreAddPuddingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_scan, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
