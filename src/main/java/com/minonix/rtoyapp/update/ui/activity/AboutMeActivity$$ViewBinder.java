/*
 * Binds AboutMeActivity's view fields by resource id, connects the version row's click to
 * onViewClick, and clears those fields again on unbind. For each id the Finder looks the view up
 * in source and then casts it to the field's type. The quoted description names the field and
 * method involved, for the error raised when a required view is missing.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the activity's view fields and the click listener on the version row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvVersion = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"), R.id.tv_version, "field 'mTvVersion'");
    target.llVersion = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.ll_version, "field 'llVersion'"), R.id.ll_version, "field 'llVersion'");
    target.mImNew = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.im_version_new, "field 'mImNew'"), R.id.im_version_new, "field 'mImNew'");
    target.mTvNewVersion = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_version_new, "field 'mTvNewVersion'"), R.id.tv_version_new, "field 'mTvNewVersion'");
    View view;
    // The rl_version view is looked up once and used both for the rlVersion field and as the owner
    // of the click listener.
    view = (View) finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClick'");
    target.rlVersion = (RelativeLayout)finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listener set on rl_version stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.mTvVersion = null;
    target.llVersion = null;
    target.mImNew = null;
    target.mTvNewVersion = null;
    target.rlVersion = null;
  }
}
