/*
 * Binds a WelcomeFragment's views to its fields and click handler, and releases them again. bind
 * looks up each required view by id in source and stores it on the target, casting the two buttons
 * to their field type. Clicks on both buttons go to the same target.onViewClick, which tells them
 * apart by view id. unbind nulls every bound field, so the fragment keeps no view references once
 * its view is gone.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;

public class WelcomeFragment$$ViewBinder<T extends WelcomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method, so the error raised when this id is missing from
    // source says which binding failed.
    view = finder.findRequiredView(source, R.id.to_login_btn, "field 'mToLoginBtn' and method 'onViewClick'");
    target.mToLoginBtn = finder.castView(view, R.id.to_login_btn, "field 'mToLoginBtn'");
    // The debouncing listener filters rapid repeat taps before calling doClick, so one quick
    // double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_register_btn, "field 'mToRegisterBtn' and method 'onViewClick'");
    target.mToRegisterBtn = finder.castView(view, R.id.to_register_btn, "field 'mToRegisterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The three container views are stored as plain View, so no cast step is needed for them.
    view = finder.findRequiredView(source, R.id.ll_login_bg, "field 'mBgView'");
    target.mBgView = view;
    view = finder.findRequiredView(source, R.id.buts_view, "field 'mButsView'");
    target.mButsView = view;
    view = finder.findRequiredView(source, R.id.default_bg_view, "field 'mDefaultBgView'");
    target.mDefaultBgView = view;
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; after it runs, no bound
   * field may be touched until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToLoginBtn = null;
    target.mToRegisterBtn = null;
    target.mBgView = null;
    target.mButsView = null;
    target.mDefaultBgView = null;
  }
}
