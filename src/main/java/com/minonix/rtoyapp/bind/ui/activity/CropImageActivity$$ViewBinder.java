package com.minonix.rtoyapp.bind.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * ButterKnife view binder for CropImageActivity (generated-output form; the sources are compiled with -proc:none).
 */
public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.image, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
