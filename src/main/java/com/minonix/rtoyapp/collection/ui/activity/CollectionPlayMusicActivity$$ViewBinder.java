/*
 * Fills the collection activity's view fields from its inflated layout and routes taps on the two
 * tab containers to its onViewClick handler; unbind later clears those same fields. bind has to
 * run once the layout is in place, because each findRequiredView call expects its id to be present
 * in the source.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.MyViewPage;

public class CollectionPlayMusicActivity$$ViewBinder<T extends com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field, so that a missing view produces an error message that
    // says which binding failed.
    view = finder.findRequiredView(source, R.id.tv_single_music, "field 'mTvSingleMusic'");
    target.mTvSingleMusic = finder.castView(view, R.id.tv_single_music, "field 'mTvSingleMusic'");
    view = finder.findRequiredView(source, R.id.tv_single_music_count, "field 'mTvSingleMusicTotalCount'");
    target.mTvSingleMusicTotalCount = finder.castView(view, R.id.tv_single_music_count, "field 'mTvSingleMusicTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum'");
    target.mTvAlbum = finder.castView(view, R.id.tv_album, "field 'mTvAlbum'");
    view = finder.findRequiredView(source, R.id.tv_album_music_count, "field 'mTvAlbumTotalCount'");
    target.mTvAlbumTotalCount = finder.castView(view, R.id.tv_album_music_count, "field 'mTvAlbumTotalCount'");
    // The two underline views are stored as plain View, so they need no castView step.
    view = finder.findRequiredView(source, R.id.line_left, "field 'mViewSingleMusicLine'");
    target.mViewSingleMusicLine = view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'mViewAlbumLine'");
    target.mViewAlbumLine = view;
    view = finder.findRequiredView(source, R.id.rl_single, "field 'rlSingle' and method 'onViewClick'");
    target.rlSingle = finder.castView(view, R.id.rl_single, "field 'rlSingle'");
    // The debouncing listener drops repeat taps until the current click has been handled, so a
    // fast double tap calls onViewClick once. Both tabs share that handler, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_album, "field 'rlAlbum' and method 'onViewClick'");
    target.rlAlbum = finder.castView(view, R.id.rl_album, "field 'rlAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.viewpage, "field 'mViewPage'");
  }

  /**
   * Clears each field that bind set, so the activity holds no views after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvSingleMusic = null;
    target.mTvSingleMusicTotalCount = null;
    target.mTvAlbum = null;
    target.mTvAlbumTotalCount = null;
    target.mViewSingleMusicLine = null;
    target.mViewAlbumLine = null;
    target.rlSingle = null;
    target.rlAlbum = null;
    target.mViewPage = null;
  }
}
