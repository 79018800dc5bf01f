/*
 * Finds the activity's phone input and send-code button in a view source and assigns them to the
 * activity. Clicks on the button go to the activity's onViewClick through a listener that
 * suppresses rapid repeat clicks. unbind nulls both fields so the activity stops referencing the
 * views.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class ForgetPwdPhoneActivity$$ViewBinder<T extends ForgetPwdPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (CustomEditText) finder.castView(view, R.id.phone, "field 'mPhone'");
    // The lookup message names both the field and the click method because this one view supplies
    // both.
    view = (View) finder.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onViewClick'");
    target.mBtnSendCode = (TextView) finder.castView(view, R.id.btn_send_code, "field 'mBtnSendCode'");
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
    target.mBtnSendCode = null;
  }
}
