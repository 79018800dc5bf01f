/*
 * Binds the five views of UpdatePhoneActivity from the layout into its public fields, and routes
 * clicks on the resend and submit buttons to its onViewClick. unbind clears the same fields so the
 * activity stops pointing at the views.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the given description when the id is not found in source,
        // so a layout without any of these ids stops binding at that point; castView then converts
        // the view to the field's declared type.
        target.mPwd = finder.castView((View) finder.findRequiredView(source, R.id.pwd, "field 'mPwd'"), R.id.pwd, "field 'mPwd'");
        target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'"), R.id.phone, "field 'mPhone'");
        target.mInputVcode = finder.castView((View) finder.findRequiredView(source, R.id.input_vcode, "field 'mInputVcode'"), R.id.input_vcode, "field 'mInputVcode'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_resend_vcode, "field 'mBtnResendVcode' and method 'onViewClick'");
        target.mBtnResendVcode = finder.castView(view, R.id.btn_resend_vcode, "field 'mBtnResendVcode'");
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // pending, so a quick double tap does not request two codes or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'butnLogin' and method 'onViewClick'");
        target.butnLogin = finder.castView(view, R.id.btn_login, "field 'butnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.mPwd = null;
        target.mPhone = null;
        target.mInputVcode = null;
        target.mBtnResendVcode = null;
        target.butnLogin = null;
    }
}
