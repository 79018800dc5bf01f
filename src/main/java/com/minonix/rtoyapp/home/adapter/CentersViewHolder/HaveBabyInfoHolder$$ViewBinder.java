/*
 * Fills a HaveBabyInfoHolder's six view fields from its row, checking each by id and type, and
 * nulls all six on unbind so the holder stops referring to the views.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HaveBabyInfoHolder$$ViewBinder<T extends HaveBabyInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id, failing with the field name when it is absent, then castView
    // checks that it has the declared widget type before assigning it.
    view = finder.findRequiredView(source, R.id.im_avatar, "field 'imAvatar'");
    target.imAvatar = finder.<ImageView>castView(view, R.id.im_avatar, "field 'imAvatar'");
    view = finder.findRequiredView(source, R.id.baby_info, "field 'babyInfo'");
    target.babyInfo = finder.<TextView>castView(view, R.id.baby_info, "field 'babyInfo'");
    view = finder.findRequiredView(source, R.id.baby_des, "field 'babyDes'");
    target.babyDes = finder.<TextView>castView(view, R.id.baby_des, "field 'babyDes'");
    view = finder.findRequiredView(source, R.id.ll_tags, "field 'llTags'");
    target.llTags = finder.<LinearLayout>castView(view, R.id.ll_tags, "field 'llTags'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.<RelativeLayout>castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.bindIv, "field 'bindIv'");
    target.bindIv = finder.<ImageView>castView(view, R.id.bindIv, "field 'bindIv'");
  }

  /**
   * Unbind only clears the fields and does not touch the views themselves.
   */
  @Override public void unbind(T target) {
    target.imAvatar = null;
    target.babyInfo = null;
    target.babyDes = null;
    target.llTags = null;
    target.llRoot = null;
    target.bindIv = null;
  }
}
