/*
 * Connects SearchActivity's layout to its fields. Each view is looked up by id in source, cast to
 * the field's declared type and stored on target. The song and album tab titles also get click
 * listeners that forward to onViewClick. unbind clears the same thirteen fields so the activity
 * stops holding its views.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * T is the activity type, so target can be a SearchActivity or a subclass of it, and the fields it
 * assigns must be reachable from this package.
 */
public class SearchActivity$$ViewBinder<T extends com.minonix.rtoyapp.playlist.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that failure. castView then checks that the view has the field's type.
    view = (View) finder.findRequiredView(source, R.id.search_list_lv, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.search_list_lv, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.msg_empty, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.msg_empty, "field 'emptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_tip, "field 'errorMsg'");
    target.errorMsg = (TextView) finder.castView(view, R.id.empty_tip, "field 'errorMsg'");
    view = (View) finder.findRequiredView(source, R.id.recommend_view, "field 'mRecommendView'");
    target.mRecommendView = (RecommendView) finder.castView(view, R.id.recommend_view, "field 'mRecommendView'");
    view = (View) finder.findRequiredView(source, R.id.list_view_title, "field 'mSearchTitleView'");
    // Fields declared as plain View need no cast, so the found view is stored directly.
    target.mSearchTitleView = view;
    view = (View) finder.findRequiredView(source, R.id.song_title, "field 'mSongTitleTV' and method 'onViewClick'");
    target.mSongTitleTV = (TextView) finder.castView(view, R.id.song_title, "field 'mSongTitleTV'");
    // A debouncing listener collapses rapid repeated clicks, so one tap runs onViewClick only
    // once. The song and album titles both call the same handler, and it tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.album_title, "field 'mAlbumTitleTV' and method 'onViewClick'");
    target.mAlbumTitleTV = (TextView) finder.castView(view, R.id.album_title, "field 'mAlbumTitleTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recommend_container, "field 'mRecommendContainer'");
    target.mRecommendContainer = view;
    view = (View) finder.findRequiredView(source, R.id.search_edittext, "field 'mEditText'");
    target.mEditText = (EditText) finder.castView(view, R.id.search_edittext, "field 'mEditText'");
    view = (View) finder.findRequiredView(source, R.id.icon_delete, "field 'mDeleteIcon'");
    target.mDeleteIcon = (ImageView) finder.castView(view, R.id.icon_delete, "field 'mDeleteIcon'");
    view = (View) finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
    target.mSearchContainer = (RelativeLayout) finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    view = (View) finder.findRequiredView(source, R.id.recommend_history_view, "field 'mHistoryRecommendView'");
    target.mHistoryRecommendView = (RecommendView) finder.castView(view, R.id.recommend_history_view, "field 'mHistoryRecommendView'");
    view = (View) finder.findRequiredView(source, R.id.recommend_history_container, "field 'mHistoryContainer'");
    target.mHistoryContainer = view;
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so code that touches these views must not run once
    // the activity has been unbound.
    target.mListView = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.mRecommendView = null;
    target.mSearchTitleView = null;
    target.mSongTitleTV = null;
    target.mAlbumTitleTV = null;
    target.mRecommendContainer = null;
    target.mEditText = null;
    target.mDeleteIcon = null;
    target.mSearchContainer = null;
    target.mHistoryRecommendView = null;
    target.mHistoryContainer = null;
  }
}
