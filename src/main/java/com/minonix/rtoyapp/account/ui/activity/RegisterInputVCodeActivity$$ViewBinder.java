/*
 * Connects RegisterInputVCodeActivity's layout to its fields. bind looks up each required view by
 * id in source and casts it into the matching field on target. For the resend, finish and
 * user-secure views it also attaches a click listener that forwards to target.onViewClick. unbind
 * clears the same seven fields so the activity no longer holds the views.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class RegisterInputVCodeActivity$$ViewBinder<T extends RegisterInputVCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when the id is missing from the
    // layout. castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    view = finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResend' and method 'onViewClick'");
    target.mBtnResend = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResend'");
    // The listener goes on the view from the lookup just before it, so it must follow that lookup.
    // The debouncing base class drops rapid repeat taps before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnRegister' and method 'onViewClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_finish, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_secure, "field 'userSecure' and method 'onViewClick'");
    target.userSecure = finder.castView(view, R.id.user_secure, "field 'userSecure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_contenter, "field 'rootContenter'");
    target.rootContenter = finder.castView(view, R.id.root_contenter, "field 'rootContenter'");
  }

  /**
   * Nulls exactly the fields that bind set, so bind must run again before the activity uses them.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPwd = null;
    target.mInputVcode = null;
    target.mBtnResend = null;
    target.mBtnRegister = null;
    target.userSecure = null;
    target.rootContenter = null;
  }
}
