/*
 * Looks up the four views of a VIP grid cell by id (image, tag badge, name and count), casts each
 * one to its field's type and stores it on the holder. A missing id fails with a message naming
 * the field. unbind sets all four fields to null so the holder no longer references those views.
 */
package com.minonix.rtoyapp.resource.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class SelectResourceVIPFragment$SelectResourceVIPAdapter$IconViewHolder$$ViewBinder<T extends SelectResourceVIPFragment.SelectResourceVIPAdapter.IconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_iv, "field 'imgIv'");
    target.imgIv = finder.castView(view, R.id.img_iv, "field 'imgIv'");
    view = finder.findRequiredView(source, R.id.tag_iv, "field 'tagIv'");
    target.tagIv = finder.castView(view, R.id.tag_iv, "field 'tagIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
  }

  @Override public void unbind(T target) {
    target.imgIv = null;
    target.tagIv = null;
    target.nameTv = null;
    target.countTv = null;
  }
}
