package com.minonix.rtoyapp.update.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * ButterKnife view binder for UpgradeDialogActivity (generated-output form; the sources are compiled with -proc:none).
 */
public class UpgradeDialogActivity$$ViewBinder<T extends UpgradeDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.root_container, "field 'mRootContainer'");
  }

  @Override public void unbind(T target) {
    target.mRootContainer = null;
  }
}
