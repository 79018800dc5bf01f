package com.minonix.rtoyapp.resource.ui.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for FilterResourceBaseAdapter.OkButtonViewHolder (its generated form).
 */
public class FilterResourceBaseAdapter$OkButtonViewHolder$$ViewBinder<T extends com.minonix.rtoyapp.resource.ui.adapter.FilterResourceBaseAdapter.OkButtonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.btn_ok, "field 'okButton'");
  }

  @Override public void unbind(T target) {
    target.okButton = null;
  }
}
