package com.minonix.rtoyapp.resource.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for AllResourceSelectActivity (its generated form).
 */
public class AllResourceSelectActivity$$ViewBinder<T extends com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_list, "field 'flList'");
    target.flList = finder.castView(view, R.id.fl_list, "field 'flList'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
  }

  @Override public void unbind(T target) {
    target.flList = null;
    target.emptyLayout = null;
    target.errorMsg = null;
  }
}
