/*
 * Implements ButterKnife's ViewBinder for PhotoAlbumActivity: bind looks up each of the ten
 * annotated views by id in source and stores it in the matching public field, and unbind nulls the
 * same ten fields. The field names given as strings are used in error messages.
 */
package com.minonix.rtoyapp.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class PhotoAlbumActivity$$ViewBinder<T extends com.minonix.rtoyapp.video.ui.PhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every listed
    // view must exist in the activity's layout. mRlLayout and butn_left are typed View, so they
    // are assigned without castView.
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'mRlLayout'");
    target.mRlLayout = view;
    view = finder.findRequiredView(source, R.id.butn_left, "field 'butn_left'");
    target.butn_left = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView casts to the declared type of the target field and names the field in the error
    // when the view is of another type.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.butn_right, "field 'butn_right'");
    target.butn_right = finder.castView(view, R.id.butn_right, "field 'butn_right'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.cbSelectAll, "field 'cbSelectAll'");
    target.cbSelectAll = finder.castView(view, R.id.cbSelectAll, "field 'cbSelectAll'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.editModeView, "field 'editModeView'");
    target.editModeView = finder.castView(view, R.id.editModeView, "field 'editModeView'");
    view = finder.findRequiredView(source, R.id.imgDetail, "field 'imgDetail'");
    target.imgDetail = finder.castView(view, R.id.imgDetail, "field 'imgDetail'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the released views be collected after unbinding.
    target.mRlLayout = null;
    target.butn_left = null;
    target.title = null;
    target.butn_right = null;
    target.gridView = null;
    target.cbSelectAll = null;
    target.btnDelete = null;
    target.editModeView = null;
    target.imgDetail = null;
    target.videoView = null;
  }
}
