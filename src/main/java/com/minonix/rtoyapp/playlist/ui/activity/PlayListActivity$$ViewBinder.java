/*
 * Connects the views of a PlayListActivity layout to the activity's fields and disconnects them
 * again. bind looks up each view by resource id with findRequiredView, then castView converts it
 * to the field's declared type. The quoted field name only describes a missing or mistyped view in
 * the failure message. unbind sets the same twelve fields back to null, so the activity keeps no
 * view references after it runs.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PlayListActivity$$ViewBinder<T extends PlayListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then assigns it. No lookup depends on another, so their
   * order has no effect. Because the views are required, a missing id makes ButterKnife fail
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playlist_rv, "field 'mPlayListRv'");
    target.mPlayListRv = finder.castView(view, R.id.playlist_rv, "field 'mPlayListRv'");
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.msg_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.empty_tip, "field 'errorMsg'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    // There is no castView step here because mBottomLayout is declared as a plain View.
    target.mBottomLayout = view;
    view = finder.findRequiredView(source, R.id.discount_price_tv, "field 'mDiscountPriceTv'");
    target.mDiscountPriceTv = finder.castView(view, R.id.discount_price_tv, "field 'mDiscountPriceTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    view = finder.findRequiredView(source, R.id.nested_scrollview, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.nested_scrollview, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.detail_wv, "field 'mDetailWV'");
    target.mDetailWV = finder.castView(view, R.id.detail_wv, "field 'mDetailWV'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.lv_head_layout, "field 'mHeadListHeadView'");
    target.mHeadListHeadView = finder.castView(view, R.id.lv_head_layout, "field 'mHeadListHeadView'");
    view = finder.findRequiredView(source, R.id.play_controller_view, "field 'mPlayControllerView'");
    target.mPlayControllerView = finder.castView(view, R.id.play_controller_view, "field 'mPlayControllerView'");
  }

  /**
   * Must clear every field that bind assigns. A field added to bind but left out here would keep
   * its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.mPlayListRv = null;
    target.emptyLayout = null;
    target.errorMsg = null;
    target.mBottomLayout = null;
    target.mDiscountPriceTv = null;
    target.mPriceTv = null;
    target.mPayBtn = null;
    target.mNestedScrollView = null;
    target.mDetailWV = null;
    target.mCollapsingToolbarLayout = null;
    target.mHeadListHeadView = null;
    target.mPlayControllerView = null;
  }
}
