package com.minonix.rtoyapp.resource.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for SelectResourceFragment (its generated form).
 */
public class SelectResourceFragment$$ViewBinder<T extends com.minonix.rtoyapp.resource.ui.fragment.SelectResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
  }
}
