/*
 * Wires OrderDetailActivity's layout views into the activity's public view fields and routes
 * clicks on the back image and the pay button to onViewClick; unbind clears the same eight fields.
 * bind has to run against an inflated view hierarchy before any of those fields is read, and
 * unbind only after the activity stops using them.
 */
package com.minonix.rtoyapp.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not found in source, so
    // after bind returns none of these eight fields is null; castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, 2131296398, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, 2131296398, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap on back or pay reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296983, "field 'mRlTitleBg'");
    target.mRlTitleBg = finder.castView(view, 2131296983, "field 'mRlTitleBg'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.img_iv, "field 'mImgIv'");
    target.mImgIv = finder.castView(view, R.id.img_iv, "field 'mImgIv'");
    view = finder.findRequiredView(source, 2131296858, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, 2131296858, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onViewClick'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_sn_tv, "field 'mOrderSNTv'");
    target.mOrderSNTv = finder.castView(view, R.id.order_sn_tv, "field 'mOrderSNTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references; any use of these fields after unbind meets
    // null.
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mTitle = null;
    target.mImgIv = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mPayBtn = null;
    target.mOrderSNTv = null;
  }
}
