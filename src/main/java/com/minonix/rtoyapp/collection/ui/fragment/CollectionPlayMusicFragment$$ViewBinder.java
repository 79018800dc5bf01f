package com.minonix.rtoyapp.collection.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;

/**
 * Butter Knife 7 view binder for CollectionPlayMusicFragment (its generated form).
 */
public class CollectionPlayMusicFragment$$ViewBinder<T extends com.minonix.rtoyapp.collection.ui.fragment.CollectionPlayMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.error_msg, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mTvEmpty = null;
    target.mListView = null;
    target.mSwipeView = null;
    target.emptyLayout = null;
  }
}
