/*
 * Binds the invite popup's phone field, divider line and two buttons from the inflated layout onto
 * the fragment's public fields, and routes clicks on both buttons to its onViewClick. bind must
 * run before those fields are used; unbind clears them so the fragment holds no view references
 * afterwards.
 */
package com.minonix.rtoyapp.member.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class InviteUserPopupFragment$$ViewBinder<T extends com.minonix.rtoyapp.member.ui.activity.InviteUserPopupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mViewLine = null;
    target.confirm = null;
    target.cancel = null;
  }
}
