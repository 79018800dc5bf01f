/*
 * Binds the three views that BookListFragment uses (label strip, book list, refresh layout) by id
 * from the source view. ButterKnife's findRequiredView fails if an id is absent, and unbind clears
 * the same three fields.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.RefreshLayout;

public class BookListFragment$$ViewBinder<T extends BookListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_layout, "field 'mLabelLayout'");
    target.mLabelLayout = finder.castView(view, R.id.label_layout, "field 'mLabelLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
  }

  /**
   * Nulls each field that bind set, so the fragment's async callbacks, which check mLabelLayout
   * and mSwipeView for null, drop results that arrive after the view is gone.
   */
  @Override public void unbind(T target) {
    target.mLabelLayout = null;
    target.mListView = null;
    target.mSwipeView = null;
  }
}
