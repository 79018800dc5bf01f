package com.minonix.rtoyapp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CircleImageView;

/**
 * Butter Knife 7 view binder for HomePageLeftExpandableListAdapter.MainViewHolder (its generated form).
 */
public class HomePageLeftExpandableListAdapter$MainViewHolder$$ViewBinder<T extends com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pudding_avatar, "field 'puddingAvatar'");
    target.puddingAvatar = finder.castView(view, R.id.pudding_avatar, "field 'puddingAvatar'");
    view = finder.findRequiredView(source, R.id.item_tv1, "field 'itemTv1'");
    target.itemTv1 = finder.castView(view, R.id.item_tv1, "field 'itemTv1'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
  }

  @Override public void unbind(T target) {
    target.puddingAvatar = null;
    target.itemTv1 = null;
    target.selected = null;
  }
}
