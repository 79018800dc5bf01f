/*
 * Binds CaptureActivity's viewfinder overlay, camera preview surface and back button by id from
 * the source view. findRequiredView fails if an id is absent, and unbind sets the same three
 * fields back to null.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.picturebook.utils.zxing.view.ViewfinderView;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'mViewfinderView'");
    target.mViewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'mViewfinderView'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'mPreviewView'");
    target.mPreviewView = finder.castView(view, R.id.preview_view, "field 'mPreviewView'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'");
  }

  /**
   * Clears each field that bind assigned, so the activity holds no references to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewfinderView = null;
    target.mPreviewView = null;
    target.mBackIv = null;
  }
}
