/*
 * Binds the splash screen's views into its fields. bind looks up each id through the finder, casts
 * it into the matching field and gives the jump row a debouncing click listener that forwards to
 * onViewClick. unbind nulls the same three fields but leaves the listener on the view.
 */
package com.minonix.rtoyapp.splash.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class SplashActivity$$ViewBinder<T extends com.minonix.rtoyapp.splash.ui.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text only names the
    // field in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_splash, "field 'mTvSplash'");
    target.mTvSplash = (TextView) finder.castView(view, R.id.tv_splash, "field 'mTvSplash'");
    view = (View) finder.findRequiredView(source, R.id.tv_jump_time, "field 'mTvJumpRemainTime'");
    target.mTvJumpRemainTime = (TextView) finder.castView(view, R.id.tv_jump_time, "field 'mTvJumpRemainTime'");
    view = (View) finder.findRequiredView(source, R.id.ll_jump, "field 'mLlJumpRemainTime' and method 'onViewClick'");
    target.mLlJumpRemainTime = (LinearLayout) finder.castView(view, R.id.ll_jump, "field 'mLlJumpRemainTime'");
    // The debouncing listener drops a second click that comes right after the first, so
    // onViewClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvSplash = null;
    target.mTvJumpRemainTime = null;
    target.mLlJumpRemainTime = null;
  }
}
