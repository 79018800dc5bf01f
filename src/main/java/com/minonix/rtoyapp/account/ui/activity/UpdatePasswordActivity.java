/*
 * Lets a user change their password by typing the old and new one. A single TextWatcher is
 * attached to both fields, so any edit re-checks both: it shows or hides each field's clear icon
 * and enables the finish button only when both fields hold text. An eye icon on each field
 * switches masking on and off. Tapping finish runs local checks and then passes both strings to
 * the presenter, which replies through updatePwdError or updatePwdSucceed. initView needs the
 * bound views, so it runs from onCreate after super.onCreate.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.presenter.UpdatePasswordActivityPresenter;
import com.minonix.rtoyapp.account.presenter.UpdatePasswordActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.UpdatePasswordActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

public class UpdatePasswordActivity extends PlusBaseActivity implements UpdatePasswordActivityView {
    public static final  String                     TAG               = SettingUserActivity.class
            .getSimpleName();
    /**
     * Set in attachPresenter and nulled in detachPresenter, so onClick depends on running between
     * those two calls.
     */
    public               UpdatePasswordActivityPresenter presenter;
    @Bind(R.id.old_pwd) public CustomEditText oldPwd;
    @Bind(R.id.new_password) public CustomEditText newPassword;
    @Bind(R.id.btn_finish) public TextView         btnFinish;
    /**
     * Both start false, meaning masked, and each is flipped at the end of its own toggle method.
     */
    public boolean oldPasswordVisible  = false;
    public boolean newPasswordVisible  = false;
    /**
     * Record whether the clear icon and its listener are already installed, so repeated keystrokes
     * don't reinstall them.
     */
    public boolean oldPasswordClearShown;
    public boolean newPasswordClearShown;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String oldPwdString     = oldPwd.getText();
            String newPasswordString = newPassword.getText();
            if (TextUtils.isEmpty(oldPwdString)) {
                hideOldClearHandle();
            } else {
                showOldClearHandle();
            }
            if (TextUtils.isEmpty(newPasswordString)) {
                hideNewClearHandle();
            } else {
                showNewClearHandle();
            }
            // Only non-emptiness matters here. For example, an old value of "123456" with an empty
            // new value keeps the button disabled. Length and format are checked later, in
            // onClick.
            if (!TextUtils.isEmpty(oldPwdString) &&
                    !TextUtils.isEmpty(newPasswordString)) {

                // A new rounded background in the current theme colour is built on each qualifying
                // edit, with a 36dp radius converted to pixels.
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(ThemeConfigManager.getInstance().getmThemeColor());
                shape.setCornerRadius(DensityUtil
                        .dip2px(UpdatePasswordActivity.this, 36.0F));
                Util.enableBtn(btnFinish, shape);
            } else {
                Util.disableBtn(btnFinish, R.drawable.bg_radius_solid_btn_disable);
            }
        }
    };

    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, UpdatePasswordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void attachPresenter() {
        presenter = new UpdatePasswordActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * A masked field switches to showing its characters, and a visible one goes back to masked.
     * The flag is flipped only after the icon is set, so the icon choice reads the state from
     * before this toggle.
     */
    public final void toggleNewPasswordVisibility() {
        newPassword.setTransformationMethod(!newPasswordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod
                        .getInstance());
        BitmapUtil.tintDrawable(
                ContextCompat
                        .getDrawable(this, R.drawable.icon_eye_off),
                ThemeConfigManager.getInstance().getmThemeColor());
        newPassword.setInputHandleIconSrc(newPasswordVisible ?
                R.drawable.icon_eye_on :
                R.drawable.icon_eye_off);
        newPasswordVisible = !newPasswordVisible;
        newPassword.setSelectionToEnd();

    }

    /**
     * Same steps as toggleNewPasswordVisibility, applied to the old-password field and its flag.
     */
    public final void toggleOldPasswordVisibility() {
        oldPwd.setTransformationMethod(!oldPasswordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod
                        .getInstance());
        BitmapUtil.tintDrawable(
                ContextCompat
                        .getDrawable(this, R.drawable.icon_eye_off),
                ThemeConfigManager.getInstance().getmThemeColor());
        oldPwd.setInputHandleIconSrc(oldPasswordVisible ?
                R.drawable.icon_eye_on :
                R.drawable.icon_eye_off);
        oldPasswordVisible = !oldPasswordVisible;
        oldPwd.setSelectionToEnd();
    }

    public final void initView() {

        oldPwd.addInputTextChangedListener(textWatcher);
        oldPwd.setInputHandleIconVisibility(View.VISIBLE);
        oldPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOldPasswordVisibility();
            }
        });
        newPassword.addInputTextChangedListener(textWatcher);
        newPassword.setInputHandleIconVisibility(View.VISIBLE);
        newPassword.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNewPasswordVisibility();
            }
        });
        // The button starts disabled until the watcher sees text in both fields.
        Util.disableBtn(btnFinish, R.drawable.bg_radius_solid_btn_disable);
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        // The checks run in order and stop at the first failure, each with its own message. First,
        // either password shorter than 6 characters, empty included. Then identical passwords.
        // Last, Util.isValidPassword on the new one. For example, "abc123" in both fields passes
        // the length checks and stops at the same-password message.
        String oldPassword = oldPwd.getText();
        String newPwd = newPassword.getText();
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            Toaster.show(R.string.empty_oldpassword);
            return;
        }

        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            Toaster.show(R.string.empty_newpassword);
            return;
        }

        if (oldPassword.equals(newPwd)) {
            Toaster.show(R.string.empty_same_pwd);
            return;
        }
        if (!Util.isValidPassword(newPwd)) {
            Toaster.show(getString(R.string.invalid_pwd_tips));
            return;
        }
        // The outcome comes back later through updatePwdError or updatePwdSucceed.
        presenter.updatePwd(oldPassword, newPwd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.user_update_pwd);
        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_update_pwd;
    }

    @Override
    public void updatePwdError(int errorInt) {
        // Code -111 shows R.string.old_pwd_error. Any other code shows the text looked up in
        // ErrorCodeData, or a generic failure message when that lookup is empty.
        String errorString = ErrorCodeData.getErrorMsg(errorInt);
        if (errorInt == -111) {
            Toaster.show(R.string.old_pwd_error);
        } else if (!TextUtils.isEmpty(errorString)) {
            Toaster.show(errorString);
        } else {
            Toaster.show(R.string.update_pwd_failed);
        }
    }

    @Override
    public void updatePwdSucceed() {
        Toaster.show(R.string.update_pwd_succeed);
        finish();
    }
    /**
     * Clearing the flag lets the next non-empty edit install the icon and its listener again.
     */
    public final void hideNewClearHandle(){
        newPassword.setFirstHandleIconVisibility(View.GONE);
        newPasswordClearShown = false;
    }
    public final void showNewClearHandle(){
        // The watcher calls this on every keystroke while the field has text. The early return
        // limits setup to once until the icon is hidden again.
        if (newPasswordClearShown) {
            return;
        }
        newPassword.setFirstHandleIconVisibility(View.VISIBLE);
        newPassword.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPassword.setText("");
            }
        });

        newPasswordClearShown = true;

    }
    public final void hideOldClearHandle(){
        oldPwd.setFirstHandleIconVisibility(View.GONE);
        oldPasswordClearShown = false;
    }
    /**
     * Mirrors showNewClearHandle for the old-password field and its flag.
     */
    public final void showOldClearHandle(){
        if (oldPasswordClearShown) {
            return;
        }
        oldPwd.setFirstHandleIconVisibility(View.VISIBLE);
        oldPwd.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPwd.setText("");
            }
        });
        oldPasswordClearShown = true;
    }
}
