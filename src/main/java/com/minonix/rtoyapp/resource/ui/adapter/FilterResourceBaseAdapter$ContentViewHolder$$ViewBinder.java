package com.minonix.rtoyapp.resource.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for FilterResourceBaseAdapter.ContentViewHolder (its generated form).
 */
public class FilterResourceBaseAdapter$ContentViewHolder$$ViewBinder<T extends com.minonix.rtoyapp.resource.ui.adapter.FilterResourceBaseAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}
