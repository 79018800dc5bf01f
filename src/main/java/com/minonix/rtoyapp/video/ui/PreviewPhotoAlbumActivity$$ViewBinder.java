/*
 * Looks up the view with id vp_photo in the source, casts it to ViewPager and stores it in the
 * target's vpPhoto field; unbind sets that field back to null.
 */
package com.minonix.rtoyapp.video.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PreviewPhotoAlbumActivity$$ViewBinder<T extends com.minonix.rtoyapp.video.ui.PreviewPhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto'");
    target.vpPhoto = (ViewPager) finder.castView(view, R.id.vp_photo, "field 'vpPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.vpPhoto = null;
  }
}
