/*
 * Connects the login screen's layout to LoginActivity. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target, and unbind clears those same
 * ten fields. Four of the views (register link, forgot-password link, login button and root
 * container) also get a click listener that forwards to target.onViewClick, so that method must
 * tell them apart by view id.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;
import com.minonix.rtoyapp.view.CustomEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, and the quoted description names
   * the field in that error. The one local view is reused for each lookup, and a click listener is
   * attached to the view just found before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (CustomEditText) finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = (CustomEditText) finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.to_regist, "field 'toRegist' and method 'onViewClick'");
    target.toRegist = (TextView) finder.castView(view, R.id.to_regist, "field 'toRegist'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.butn_forget_pwd, "field 'butnForgetPwd' and method 'onViewClick'");
    target.butnForgetPwd = (TextView) finder.castView(view, R.id.butn_forget_pwd, "field 'butnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = (CommonRoundRectangleButton) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer' and method 'onViewClick'");
    target.rootContainer = (LinearLayout) finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.env_layout, "field 'envLayout'");
    target.envLayout = (RadioGroup) finder.castView(view, R.id.env_layout, "field 'envLayout'");
    view = finder.findRequiredView(source, R.id.online_env_rb, "field 'onlineEevRb'");
    target.onlineEevRb = (RadioButton) finder.castView(view, R.id.online_env_rb, "field 'onlineEevRb'");
    view = finder.findRequiredView(source, R.id.test_env_rb, "field 'testEevRB'");
    target.testEevRB = (RadioButton) finder.castView(view, R.id.test_env_rb, "field 'testEevRB'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    // titleLayout is declared as a plain View, so no cast is needed.
    target.titleLayout = view;
  }

  /**
   * Nulls every field that bind set, so the target no longer holds its views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPwd = null;
    target.toRegist = null;
    target.butnForgetPwd = null;
    target.btnLogin = null;
    target.rootContainer = null;
    target.envLayout = null;
    target.onlineEevRb = null;
    target.testEevRB = null;
    target.titleLayout = null;
  }
}
