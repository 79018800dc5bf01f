/*
 * Looks up each view the fragment needs in its inflated layout by resource ID, casts it to the
 * field's type and stores it on the fragment, then sends clicks on four views to the fragment's
 * onViewClick. bind must run after the layout exists, because every lookup is required. unbind
 * clears the same view fields afterwards, so the fragment keeps no references to views that have
 * been torn down.
 */
package com.minonix.rtoyapp.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class HomePageLeftFragment$$ViewBinder<T extends com.minonix.rtoyapp.home.ui.fragment.HomePageLeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the source layout, and the quoted
    // description names the field in that failure message.
    view = finder.findRequiredView(source, R.id.rl_homepage_left_bg, "field 'mRlHomepageLeft'");
    target.mRlHomepageLeft = finder.castView(view, R.id.rl_homepage_left_bg, "field 'mRlHomepageLeft'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mImAvatar'");
    target.mImAvatar = finder.castView(view, R.id.avatar, "field 'mImAvatar'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_account, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_add_device, "field 'mTvAddDevice'");
    target.mTvAddDevice = finder.castView(view, R.id.tv_add_device, "field 'mTvAddDevice'");
    view = finder.findRequiredView(source, R.id.iv_add_device, "field 'mIvAddDevice'");
    target.mIvAddDevice = finder.castView(view, R.id.iv_add_device, "field 'mIvAddDevice'");
    view = finder.findRequiredView(source, R.id.homepage_left_lv, "field 'mHomePageLeftLv'");
    target.mHomePageLeftLv = finder.castView(view, R.id.homepage_left_lv, "field 'mHomePageLeftLv'");
    view = finder.findRequiredView(source, R.id.view_line_head, "field 'mViewLineHead'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.mViewLineHead = view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // member_iv is both a field and a click target, so one lookup serves both, and its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.member_iv, "field 'mMemberIv' and method 'onViewClick'");
    target.mMemberIv = finder.castView(view, R.id.member_iv, "field 'mMemberIv'");
    // The debouncing listener drops rapid repeated clicks, so one tap does not start onViewClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This view and the next two are looked up only to attach click handling, so no field keeps
    // them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_my_account, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_pudding, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_vip_order_iv, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind filled, while the click listeners stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mRlHomepageLeft = null;
    target.mImAvatar = null;
    target.mTvUsername = null;
    target.mTvAddDevice = null;
    target.mIvAddDevice = null;
    target.mHomePageLeftLv = null;
    target.mViewLineHead = null;
    target.mArrow = null;
    target.mMemberIv = null;
  }
}
