/*
 * Binds the nine view fields of AlarmListActivity by resource id and clears them again. bind looks
 * up each view with findRequiredView, casts it with castView and stores it in the matching target
 * field. The back icon additionally gets a click listener that forwards to the activity's
 * onViewClick. unbind sets the same nine fields back to null.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;

public class AlarmListActivity$$ViewBinder<T extends AlarmListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used to name the field when the required view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'mErrorMsgTV'");
    target.mErrorMsgTV = finder.castView(view, R.id.error_msg, "field 'mErrorMsgTV'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'mEmptyIV'");
    target.mEmptyIV = finder.castView(view, R.id.empty_img, "field 'mEmptyIV'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    // This description also names onViewClick because the same view receives a click listener
    // below, not only a field assignment.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // fast double tap triggers onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_bg, "field 'mRlTitleBg'");
    target.mRlTitleBg = finder.castView(view, R.id.rl_title_bg, "field 'mRlTitleBg'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  /**
   * Only the field references are cleared; the listener set on the back view in bind stays
   * attached to that view.
   */
  @Override public void unbind(T target) {
    target.mSwipeView = null;
    target.mEmptyLayout = null;
    target.mErrorMsgTV = null;
    target.mEmptyIV = null;
    target.mListView = null;
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mBtnRight = null;
    target.mTitle = null;
  }
}
