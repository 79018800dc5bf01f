/*
 * Binds a PreLoginActivity's login and register buttons, and three plain views that control what
 * the screen shows. Both buttons get debouncing click listeners that forward to
 * target.onViewClick. unbind clears all five fields.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PreLoginActivity$$ViewBinder<T extends com.minonix.rtoyapp.account.ui.activity.PreLoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires this id to be present in the source; the description string names
    // the field and method for the failure message.
    view = finder.findRequiredView(source, R.id.to_login_btn, "field 'mToLoginBtn' and method 'onViewClick'");
    target.mToLoginBtn = finder.castView(view, R.id.to_login_btn, "field 'mToLoginBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_register_btn, "field 'mToRegisterBtn' and method 'onViewClick'");
    target.mToRegisterBtn = finder.castView(view, R.id.to_register_btn, "field 'mToRegisterBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    // These three fields are declared as plain View, so the found view is assigned directly
    // without a castView step.
    view = finder.findRequiredView(source, R.id.ll_login_bg, "field 'mBgView'");
    target.mBgView = view;
    view = finder.findRequiredView(source, R.id.buts_view, "field 'mButsView'");
    target.mButsView = view;
    view = finder.findRequiredView(source, R.id.default_bg_view, "field 'mDefaultBgView'");
    target.mDefaultBgView = view;
  }

  /**
   * This only nulls the references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToLoginBtn = null;
    target.mToRegisterBtn = null;
    target.mBgView = null;
    target.mButsView = null;
    target.mDefaultBgView = null;
  }
}
