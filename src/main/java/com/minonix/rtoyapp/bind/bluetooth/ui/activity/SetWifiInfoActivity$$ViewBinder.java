/*
 * Connects the Wi-Fi setup screen's views to its activity. bind looks up the SSID and password
 * inputs by id and stores them on the target. It also gives the helper text and the connect button
 * debounced click listeners that both call the target's onViewClick. unbind clears only the two
 * input fields.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class SetWifiInfoActivity$$ViewBinder<T extends SetWifiInfoActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. The quoted text only
    // names the member in that error message.
    target.etSSID = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_ssid,
        "field 'etSSID'"), R.id.et_ssid, "field 'etSSID'");

    target.etPwd = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pwd,
        "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");

    // The same view variable is reused for each clickable view. The listener goes on the view that
    // was just found, before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.tv_helper, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    view = finder.findRequiredView(source, R.id.bt_connect, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSSID = null;
    target.etPwd = null;
  }
}
