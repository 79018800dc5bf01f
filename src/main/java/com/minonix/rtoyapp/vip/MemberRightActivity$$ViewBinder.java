/*
 * Attaches MemberRightActivity's title-bar views to its fields and routes back-button clicks to
 * onViewClick; unbind nulls the same three fields. Two views are found by raw numeric resource ids
 * and the title by R.id.title. findRequiredView throws if an id is missing from the inflated
 * layout.
 */
package com.minonix.rtoyapp.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class MemberRightActivity$$ViewBinder<T extends MemberRightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back-button view is looked up once and used both for the field and for the click
    // listener.
    view = finder.findRequiredView(source, 2131296398, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, 2131296398, "field 'mIvBack'");
    // The debouncing listener lets rapid repeated taps produce a single call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRlTitleBg = finder.castView(finder.findRequiredView(source, 2131296983, "field 'mRlTitleBg'"), 2131296983, "field 'mRlTitleBg'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mTitle = null;
  }
}
