package com.minonix.rtoyapp.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Butter Knife 7 view binder for HomePageLeftExpandableListAdapter.ViewHolderMasterInfo (its generated form).
 */
public class HomePageLeftExpandableListAdapter$ViewHolderMasterInfo$$ViewBinder<T extends com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter.ViewHolderMasterInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.im_arrow, "field 'imArrow'");
    target.imArrow = finder.castView(view, R.id.im_arrow, "field 'imArrow'");
    view = finder.findRequiredView(source, R.id.playpage_volume, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.playpage_volume, "field 'seekBar'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.imArrow = null;
    target.seekBar = null;
  }
}
