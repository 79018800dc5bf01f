/*
 * Binds SelectResourceVIPFragment's recycleView field to the view with id recycle_view in the
 * given source, failing with a message that names the field if that view is missing; unbind sets
 * the field back to null.
 */
package com.minonix.rtoyapp.resource.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class SelectResourceVIPFragment$$ViewBinder<T extends SelectResourceVIPFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
  }
}
