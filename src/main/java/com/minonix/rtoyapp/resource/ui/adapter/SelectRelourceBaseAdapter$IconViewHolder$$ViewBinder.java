package com.minonix.rtoyapp.resource.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for SelectRelourceBaseAdapter.IconViewHolder (its generated form).
 */
public class SelectRelourceBaseAdapter$IconViewHolder$$ViewBinder<T extends com.minonix.rtoyapp.resource.ui.adapter.SelectRelourceBaseAdapter.IconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
    target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_all_count, "field 'tvAllCount'");
    target.tvAllCount = finder.castView(view, R.id.tv_all_count, "field 'tvAllCount'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  @Override public void unbind(T target) {
    target.imIcon = null;
    target.tvTitle = null;
    target.tvAllCount = null;
    target.rl_root = null;
  }
}
