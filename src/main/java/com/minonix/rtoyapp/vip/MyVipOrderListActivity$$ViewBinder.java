/*
 * Binds the order-list screen's fields to their views: the title bar, the list, the empty-state
 * views and the refresh layout. It also routes back-button clicks to onViewClick, and unbind nulls
 * the same seven fields. Every lookup goes through findRequiredView, so the layout must contain
 * each of these ids. castView converts each found view to its field's declared type.
 */
package com.minonix.rtoyapp.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class MyVipOrderListActivity$$ViewBinder<T extends MyVipOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back-button view is found by a numeric resource id, then reused for both the field and
    // the click listener.
    view = finder.findRequiredView(source, 2131296398, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, 2131296398, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRlTitleBg = finder.castView(finder.findRequiredView(source, 2131296983, "field 'mRlTitleBg'"), 2131296983, "field 'mRlTitleBg'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mOrderList = finder.castView(finder.findRequiredView(source, R.id.order_rv, "field 'mOrderList'"), R.id.order_rv, "field 'mOrderList'");
    target.mEmptyTipTv = finder.castView(finder.findRequiredView(source, R.id.empty_tip, "field 'mEmptyTipTv'"), R.id.empty_tip, "field 'mEmptyTipTv'");
    // mMsyEmpty is declared as a plain View, so it is assigned without castView.
    target.mMsyEmpty = finder.findRequiredView(source, R.id.msg_empty, "field 'mMsyEmpty'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Dropping these references keeps the activity from holding onto its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mTitle = null;
    target.mOrderList = null;
    target.mEmptyTipTv = null;
    target.mMsyEmpty = null;
    target.mRefreshLayout = null;
  }
}
