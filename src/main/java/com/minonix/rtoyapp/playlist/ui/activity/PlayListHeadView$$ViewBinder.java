/*
 * Connects PlayListHeadView's public view fields to the views in its inflated header and sends
 * clicks on the star and add buttons to onViewClick. bind looks up each id in source, casts the
 * view to the field's type and assigns it. unbind only clears those fields, so it must not run
 * while the header still reads them. Both click listeners stay attached to the views after unbind.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PlayListHeadView$$ViewBinder<T extends PlayListHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that error, so the header layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.album_icon, "field 'mAlbumIV'");
    target.mAlbumIV = finder.castView(view, R.id.album_icon, "field 'mAlbumIV'");
    view = finder.findRequiredView(source, R.id.album_name, "field 'mAlbumNameTV'");
    target.mAlbumNameTV = finder.castView(view, R.id.album_name, "field 'mAlbumNameTV'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.category_name, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCountTV'");
    target.mCountTV = finder.castView(view, R.id.count, "field 'mCountTV'");
    view = finder.findRequiredView(source, R.id.star_button, "field 'mStarTV' and method 'onViewClick'");
    target.mStarTV = finder.castView(view, R.id.star_button, "field 'mStarTV'");
    // The debouncing listener drops a repeated click that arrives before the earlier one is reset,
    // so a quick double tap on the star reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mTagLayout is declared as a plain View, so no castView call is needed here.
    target.mTagLayout = finder.findRequiredView(source, R.id.tag_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.detail_btn, "field 'mDetailBtn'");
    target.mDetailBtn = finder.castView(view, R.id.detail_btn, "field 'mDetailBtn'");
    view = finder.findRequiredView(source, R.id.content_btn, "field 'mContentBtn'");
    target.mContentBtn = finder.castView(view, R.id.content_btn, "field 'mContentBtn'");
    view = finder.findRequiredView(source, R.id.add_button, "field 'addButton' and method 'onViewClick'");
    target.addButton = finder.castView(view, R.id.add_button, "field 'addButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears only the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mAlbumIV = null;
    target.mAlbumNameTV = null;
    target.mCategoryName = null;
    target.mCountTV = null;
    target.mStarTV = null;
    target.mTagLayout = null;
    target.mDetailBtn = null;
    target.mContentBtn = null;
    target.addButton = null;
  }
}
