/*
 * Connects the views of the forgot-password code screen to the activity's fields when bound and
 * clears them on unbind. Each required lookup fails with the quoted description if its id is
 * missing from the layout. The resend and reset buttons pass their debounced clicks to one shared
 * handler on the activity.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class ForgetPwdCodeActivity$$ViewBinder<T extends ForgetPwdCodeActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id in source, casts it to the field's type and assigns it. Both buttons
   * call onViewClick, which tells them apart by the view id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'");
    target.mInputVcode = finder.castView(view, R.id.input_vcode, "field 'mInputVcode'");
    view = finder.findRequiredView(source, R.id.btn_resend_vcode,
        "field 'mBtnResendVcode' and method 'onViewClick'");
    target.mBtnResendVcode = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResendVcode'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a quick double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.btn_reset_pwd,
        "field 'mBtnResetPwd' and method 'onViewClick'");
    target.mBtnResetPwd = finder.castView(view, R.id.btn_reset_pwd, "field 'mBtnResetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.root_contenter, "field 'rootContenter'");
    target.rootContenter = finder.castView(view, R.id.root_contenter, "field 'rootContenter'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mInputVcode = null;
    target.mBtnResendVcode = null;
    target.mPwd = null;
    target.mBtnResetPwd = null;
    target.rootContenter = null;
  }
}
