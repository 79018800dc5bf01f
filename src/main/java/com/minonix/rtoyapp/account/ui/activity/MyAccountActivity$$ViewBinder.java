/*
 * Binds a MyAccountActivity's layout views into its public fields and routes row taps to its click
 * handler. bind looks up each view by resource id in the source, casts it into the target field,
 * and gives six of the rows a debouncing listener that forwards to target.onViewClick. tvCache is
 * only bound. unbind clears the same seven fields.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * The type bound T lets bind write directly to the activity's public fields and call onViewClick
 * without reflection.
 */
public class MyAccountActivity$$ViewBinder<T extends com.minonix.rtoyapp.account.ui.activity.MyAccountActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The view lookups need the layout to be in place before this runs, because each is a required
   * lookup; the description string names the field and method for the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'llPersonal' and method 'onViewClick'");
    target.llPersonal = finder.castView(view, R.id.ll_personal, "field 'llPersonal'");
    // ButterKnife's debouncing listener ignores a second click that arrives before its re-enable
    // step, posted to the main thread, has run, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // Every row shares one handler, which tells the rows apart by v.getId().
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClick'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use, "field 'llUse' and method 'onViewClick'");
    target.llUse = finder.castView(view, R.id.ll_use, "field 'llUse'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'llAdvice' and method 'onViewClick'");
    target.llAdvice = finder.castView(view, R.id.ll_advice, "field 'llAdvice'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_app, "field 'llAboutApp' and method 'onViewClick'");
    target.llAboutApp = finder.castView(view, R.id.ll_about_app, "field 'llAboutApp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_out, "field 'llLoginOut' and method 'onViewClick'");
    target.llLoginOut = finder.castView(view, R.id.ll_login_out, "field 'llLoginOut'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClick(v);
      }
    });
    // The cache label takes no clicks, so it gets a field assignment and no listener.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
  }

  /**
   * This nulls each field set by bind so the activity stops referring to its views after
   * unbinding; it touches no listeners.
   */
  @Override public void unbind(T target) {
    target.llPersonal = null;
    target.llClearCache = null;
    target.llUse = null;
    target.llAdvice = null;
    target.llAboutApp = null;
    target.llLoginOut = null;
    target.tvCache = null;
  }
}
