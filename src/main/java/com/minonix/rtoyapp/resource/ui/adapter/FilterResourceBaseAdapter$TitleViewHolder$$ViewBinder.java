package com.minonix.rtoyapp.resource.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for FilterResourceBaseAdapter.TitleViewHolder (its generated form).
 */
public class FilterResourceBaseAdapter$TitleViewHolder$$ViewBinder<T extends com.minonix.rtoyapp.resource.ui.adapter.FilterResourceBaseAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
