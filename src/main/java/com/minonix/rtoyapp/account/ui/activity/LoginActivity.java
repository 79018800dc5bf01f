/*
 * Drives the phone-and-password login screen. Two text watchers keep the login button enabled only
 * while both fields hold text, and they manage the clear icons. Login validates the input and
 * hands it to the presenter, which answers through showLoginError, showPreAddPuddingActivity or
 * showHomePageActivity. The phoneRegistered flag ties these paths together: error code -110 clears
 * it, any phone edit sets it again, and while it is false login opens the registration prompt
 * instead of calling the presenter. Typing minonix as the phone and tapping the background five
 * times within three seconds reveals a test/online environment switch.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.presenter.LoginActivityPresenter;
import com.minonix.rtoyapp.account.presenter.LoginActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.LoginActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.basic.AppConfig;

 /**
  *功能: 登入界面
  */
public class LoginActivity extends PlusBaseActivity implements LoginActivityView {
    /**
     * Intent extra key for the boolean passed by launch(Context, boolean); onCreate reads it with
     * a default of false.
     */
    private static final String EXTRA_START_LOGIN_FOR_LOGOUT = "EXTRA_START_LOGIN_FOR_LOGOUT";

    private LoginActivityPresenter presenter;

    @Bind(R.id.phone)
    CustomEditText mPhone;

    @Bind(R.id.pwd)
    CustomEditText mPwd;

    @Bind(R.id.to_regist)
    TextView toRegist;

    @Bind(R.id.butn_forget_pwd)
    TextView butnForgetPwd;

    @Bind(R.id.btn_login)
    CommonRoundRectangleButton btnLogin;

    @Bind(R.id.root_container)
    LinearLayout rootContainer;
    @Bind(R.id.env_layout)
    RadioGroup envLayout;
    @Bind(R.id.online_env_rb)
    RadioButton onlineEevRb;
    @Bind(R.id.test_env_rb)
    RadioButton testEevRB;

    /**
     * Last trimmed phone number written by onSaveInstanceState; savedPwd below holds the trimmed
     * password in the same way.
     */
    private String savedPhone = "";

    private String savedPwd = "";

    @Bind(R.id.titleLayout)
    View titleLayout;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Same as launch(Context), but also puts startLoginForLogout into the intent under
     * EXTRA_START_LOGIN_FOR_LOGOUT.
     */
    public static void launch(Context context, boolean startLoginForLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_START_LOGIN_FOR_LOGOUT, startLoginForLogout);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }

    /**
     * Creates the presenter with this activity as its context and registers the activity as the
     * view that receives login results. detachPresenter undoes both steps and drops the reference.
     */
    @Override
    public void attachPresenter() {
        presenter = new LoginActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Back opens the welcome screen and finishes this one, instead of returning to whatever was
     * below it in the task.
     */
    @Override
    public void onBackPressed() {
        returnToWelcome();
    }

    /**
     * Single handler for the clickable views wired by LoginActivity$$ViewBinder, told apart by
     * view id.
     */
    @OnClick({R.id.butn_forget_pwd ,R.id.to_regist,R.id.btn_login ,R.id.root_container})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.root_container:
                // Tapping the empty background normally toggles the keyboard, but with the phone
                // field holding "minonix" (any case) the taps feed the environment switch counter
                // instead.
                if ("minonix".equalsIgnoreCase(mPhone.getText()) ){ // TEST
                    // The keyboard is hidden instead of toggled, so the repeated taps don't keep
                    // opening and closing it.
                    Util.hideInputMethod(view, LoginActivity.this);
                    handleEnvSecretTap();
                }else {
                    Util.toggleInputMethod(this);
                }
                break;
            case R.id.to_regist:
                // The current phone is handed to registration only after the server has reported
                // it unregistered; otherwise registration starts with null.
                openRegisterVCode(phoneRegistered ? null : mPhone.getText());
                break;
            case R.id.butn_forget_pwd:
                ForgetPwdPhoneActivity.launch(this);
                break;
            case R.id.backIv:
                returnToWelcome();
                break;
        }
    }

    /**
     * Counts background taps for the environment switch. The first tap schedules a check three
     * seconds later that resets the count if five was not reached. For example, three taps in that
     * window end with the count back at zero, while a fifth tap inside the window reveals
     * envLayout and resets the count at once.
     */
    private int envTapCount = 0;
    private void handleEnvSecretTap() {
        envTapCount ++;
        if(envTapCount ==1){
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(envTapCount <5){
                        envTapCount = 0;
                    }
                }
            }, 3000);
        }
        if(envTapCount >= 5){
            envTapCount = 0;
            envLayout.setVisibility(View.VISIBLE);
            Toaster.show("可以切换环境啦...");
        }
    }

    /**
     * Stays true until a login attempt returns -110. While it is false, the login button shows the
     * registration prompt without contacting the server.
     */
    private boolean phoneRegistered = true;

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An edited phone is a different number, so the not-registered result from the last
            // attempt no longer applies.
            phoneRegistered = true;
            refreshLoginButton();
            CharSequence phoneStr = mPhone.getText();
            if (!TextUtils.isEmpty(phoneStr)) {
                showPhoneClearIcon();
            } else {
                hidePhoneClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Keeps a new clear listener from being attached on every keystroke; the icon is set up only
     * on the first non-empty change after it was hidden.
     */
    private boolean phoneClearIconShown = false;
    private void showPhoneClearIcon(){
        if (phoneClearIconShown){
            return;
        }
        mPhone.setInputHandleIconVisibility(View.VISIBLE);
        mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires phoneWatcher, which sees an empty field and hides the
                // icon again.
                LoginActivity.this.mPhone.setText("");
            }
        });
        phoneClearIconShown = true;
    }

    private void hidePhoneClearIcon(){
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearIconShown = false;
    }

    private boolean pwdClearIconShown = false;
    /**
     * The password's clear icon uses the first handle icon slot, because the input handle icon
     * slot holds the show/hide eye set by bindInputListeners.
     */
    private void enablePwdClearIcon() {
        if (pwdClearIconShown){
            return;
        }
        mPwd.setFirstHandleIconVisibility(View.VISIBLE);
        mPwd.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwd.setText("");
            }
        });
        pwdClearIconShown = true;
    }

    private void disablePwdClearIcon(){
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearIconShown = false;
    }

    /**
     * Called from both watchers, so the password clear icon and the login button follow every edit
     * of either field. The button is enabled only when neither field is empty.
     */
    private void refreshLoginButton() {
        CharSequence phoneStr = mPhone.getText();
        CharSequence pwdStr = mPwd.getText();
        if (!TextUtils.isEmpty(pwdStr)) {
            enablePwdClearIcon();
        } else {
            disablePwdClearIcon();
        }
        if (!TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(pwdStr)) {
            btnLogin.enable();
        } else {
            btnLogin.unable();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getBooleanExtra(EXTRA_START_LOGIN_FOR_LOGOUT, false);
        }
        // bindInputListeners has not run yet, so the watchers are not attached and these setText
        // calls don't update the icons; the phone clear icon is therefore shown directly here.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserPhone())) {
            mPhone.setText(SharedPreferencesUtil.getUserPhone());
            showPhoneClearIcon();
        }

        // restore the saved input
        if (savedInstanceState != null) {
            // Saved input overrides the stored phone. Empty saved values are skipped so they don't
            // wipe a prefilled number.
            if (!TextUtils.isEmpty(savedInstanceState.getString("phone"))) {
                mPhone.setText(savedInstanceState.getString("phone"));
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("pwd"))) {
                mPwd.setText(savedInstanceState.getString("pwd"));
            }
        }
        applyThemeColor();
        bindInputListeners();
        applyPwdVisibility();
        initEnv();
    }

    /**
     * A stored type of 1 selects the test environment and shows the radio group; any other value
     * selects online and hides the group. Each button applies its environment through AppConfig at
     * once and stores it, using 1 for test and 2 for online.
     */
    private void initEnv() {
        final int typeEnv = SharedPreferencesUtil.getTypeEnv();
        if ( 1 == typeEnv) {//TEST
            envLayout.setVisibility(View.VISIBLE);
            testEevRB.setChecked(true);
            onlineEevRb.setChecked(false);
        } else {
            envLayout.setVisibility(View.GONE);
            testEevRB.setChecked(false);
            onlineEevRb.setChecked(true);
        }

        onlineEevRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlineEevRb.setChecked(true);
                testEevRB.setChecked(false);
                AppConfig.chooseEnvCfg(2);
                SharedPreferencesUtil.setTypeEnv(2);
            }
        });
        testEevRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testEevRB.setChecked(true);
                onlineEevRb.setChecked(false);
                AppConfig.chooseEnvCfg(1);
                SharedPreferencesUtil.setTypeEnv(1);
            }
        });
    }

    private void applyThemeColor() {
        titleLayout.setBackgroundDrawable(new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()));
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Holds the state that the next applyPwdVisibility call will apply, not the current one.
     * Trace: the initial true masks the password with the eye-on icon and becomes false; a tap
     * then shows plain text with the eye-off icon and sets the flag back to true.
     */
    private boolean pwdHidden = true;
    private void applyPwdVisibility() {
        if (!pwdHidden) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Drawable loadedDrawable = ContextCompat.getDrawable(LoginActivity.this,
                    R.drawable.icon_eye_off);
            BitmapUtil.tintDrawable(loadedDrawable,
                    ThemeConfigManager.getInstance().getmThemeColor());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        pwdHidden = !pwdHidden;
        mPwd.setSelectionToEnd();
    }

    /**
     * Stores the trimmed phone and password under the keys onCreate reads back, so the input
     * survives recreation of the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        savedPhone = mPhone.getText().toString().trim();
        savedPwd = mPwd.getText().toString().trim();
        outState.putString("phone", savedPhone);
        outState.putString("pwd", savedPwd);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The eye icon on the password field toggles visibility. The button starts disabled because no
     * watcher has fired yet.
     */
    private void bindInputListeners() {
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPwdVisibility();
            }
        });
        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(pwdWatcher);

        btnLogin.setTextColor(Color.WHITE, Color.WHITE)
                .refresh();
        btnLogin.unable();
    }

    /**
     * 功能： 失败
     */
    @Override
    public void showLoginError(int errorCode,String phoneStr) {
        // -111 is shown as a password error and ends the method. -110 marks the phone unregistered
        // and offers registration with the submitted number. Any other code shows its message from
        // ErrorCodeData, or a generic failure message when it has none.
        if (-111 == errorCode) {
            Toaster.show(R.string.register_pwd_error);
            return;
        }
        if (-110 == errorCode) {
            // 引导注册
            phoneRegistered = false;
            Toaster.show(R.string.register_phone_not_regist);
            showRegisterPrompt(phoneStr);
        } else {
            String strError = ErrorCodeData.getErrorMsg(errorCode);
            if (!TextUtils.isEmpty(strError)) {
                Toaster.show(strError);
            } else {
                Toaster.show(R.string.login_failed);
            }
        }

    }

    /**
     * 功能:成功跳转到找到小布界面
     */
    @Override
    public void showPreAddPuddingActivity() {
        // Opens the next screen and finishes this one half a second later rather than at once.
        Toaster.show(R.string.login_success);
        PreAddPuddingActivity.launch(this, true, true);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * 功能: 跳转到主页
     */
    @Override
    public void showHomePageActivity() {
        // Opens the home page and broadcasts the show-home action when the base helper exists;
        // this activity is not finished here.
        HomePageActivity.launch(this, true);
        Toaster.show(R.string.login_success);
        if ( null != mBaseHelper ) {
            mBaseHelper.sendBaseBroadcast("com.minonix.rtoy.action.showHome");
        }
    }

    /**
     * Cancel only closes the dialog. Confirm opens RegisterInputVCodeActivity with the given phone
     * and then closes the dialog.
     */
    private void showRegisterPrompt(final String phone) {

        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.login_forward_to_register_msg);
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog.dismiss();

            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openRegisterVCode(phone);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openRegisterVCode(String phone) {
        RegisterInputVCodeActivity.launch(this, phone);
    }

    /**
     * Checks the input, then either prompts for registration again or sends the login. An invalid
     * phone returns without any message from this method. A password shorter than six characters,
     * such as 12345, is rejected with a toast before the presenter is called.
     */
    private void attemptLogin() {
        String phoneStr = mPhone.getText();
        String pwdStr = mPwd.getText();
        if (!Util.checkPhoneValid(phoneStr)) {
            return;
        }
        if (TextUtils.isEmpty(pwdStr) || 6 > pwdStr.length()) {
            Toaster.show(R.string.login_check_pwd_empty);
            return;
        }

        if (!phoneRegistered) {
            showRegisterPrompt(phoneStr);
        } else {
            phoneRegistered = true;
            presenter.login(phoneStr, pwdStr, "");
        }
    }

    /**
     * Shared by the back key and the backIv case of onViewClick.
     */
    private void returnToWelcome() {
        WelcomeActivity.launch(this, true);
        finish();
    }
}
