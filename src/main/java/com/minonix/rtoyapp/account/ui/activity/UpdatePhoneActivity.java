/*
 * Screen where the user changes the stored phone number by entering a new phone, the account
 * password and a verification code. Text watchers on the three inputs keep the clear icons, the
 * resend button and the submit button in step with what is typed, and a phone of full configured
 * length also starts a registration check through the presenter. The resend button opens a captcha
 * screen; the captcha result goes with the phone to the presenter, and when the code has been sent
 * a background CountdownThread posts the seconds left to ResendHandler, which relabels the resend
 * button on the main thread. Submitting validates the inputs locally, and the presenter reports
 * back through the UpdatePhoneActivityView callbacks.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.presenter.CaptchaCheck;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaListener;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaSender;
import com.minonix.rtoyapp.account.presenter.UpdatePhoneActivityPresenter;
import com.minonix.rtoyapp.account.presenter.UpdatePhoneActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.UpdatePhoneActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends PlusBaseActivity implements UpdatePhoneActivityView {

    public static final String TAG = UpdatePhoneActivity.class.getSimpleName();
    //密码填写
    @Bind(R.id.pwd)
    public CustomEditText mPwd;
    //填写手机号
    @Bind(R.id.phone)
    public CustomEditText mPhone;
    //验证 vcode
    @Bind(R.id.input_vcode)
    public CustomEditText mInputVcode;
    //重新发送 vcode
    @Bind(R.id.btn_resend_vcode)
    public TextView mBtnResendVcode;
    // 登录
    @Bind(R.id.btn_login)
    public TextView butnLogin;
    /**
     * Holds the latest countdown thread; startCountdown creates a new one for every successful
     * send.
     */
    public CountdownThread countdownThread;
    public UpdatePhoneActivityPresenter presenter;
    // 手机号码清除图标是否已经显示了
    public boolean phoneIconShown;
    /**
     * Seconds elapsed in the current countdown, advanced by CountdownThread and reset to 0 by
     * startCountdown; the label shows 60 minus this value.
     */
    public int countdown = 0;
    public boolean passwordIconShown;
    public boolean vcodeIconShown;
    // 密码是否可见
    public boolean passwordVisible;
    /**
     * Created in onCreate on the main thread, so label updates it receives run where views may be
     * touched; its queued messages are dropped in onDestroy.
     */
    public ResendHandler handler;


    /**
     * 显示手机号清除图标
     */
    public final void showPhoneClearIcon() {
        // Called on every phone keystroke; the flag keeps the icon and its listener from being set
        // up again until hidePhoneClearIcon resets it.
        if (phoneIconShown) { // 已经显示了
            return;
        }
        mPhone.setInputHandleIconVisibility(View.VISIBLE);
        mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
        mPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPhone.setText("");
            }
        });
        phoneIconShown = true;
    }


    /**
     * 隐藏手机号清除图标
     */
    public final void hidePhoneClearIcon() {
        // Runs on every change that leaves the phone empty and resets the flag so the next
        // non-empty text sets the icon up again.
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneIconShown = false;
    }

    /**
     * Uses the bound fields, so it runs from onCreate only after super.onCreate.
     */
    public final void init() {
        setActionBarTitle(R.string.title_update_phone);
        //密码框右端的图标用于切换密码是否可见
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        mPhone.addInputTextChangedListener(phoneWatcher);
        // The password and code fields share inputWatcher, which only refreshes the icons and the
        // submit button; the resend button follows the phone field alone.
        mPwd.addInputTextChangedListener(inputWatcher);
        mInputVcode.addInputTextChangedListener(inputWatcher);


        // Both buttons start disabled; the watchers enable them once the fields they depend on
        // hold text.
        Util.disableBtn(butnLogin);
        setResendButtonEnabled(false);

    }

    /**
     * Failures of the registration check show nothing.
     */
    @Override
    public void checkRegisterError(int error) {

    }

    /**
     * Only a toast is shown; submit is not disabled, so the user can still send the update.
     */
    @Override
    public void checkRegisterSuccess() {
        Toaster.show(R.string.register_phone_reged);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The phone is read from the field when the callback arrives, and the cached LoginData is
     * updated only when one exists, before the screen closes.
     */
    @Override
    public void updatePhoneSucceed() {
        String phone = mPhone.getText().toString();
        LoginData loginData = AccountUtil.getLoginData();
        if (loginData != null) {
            loginData.setPhone(phone);
            AccountUtil.setLoginData(loginData);
        }
        Toaster.show(getString(R.string.update_phone_succeed, phone));

        finish();

    }
    /**
     * -12 has its own message; any other code shows the ErrorCodeData text, or a generic failure
     * when that lookup is empty.
     */
    @Override
    public void updatePhoneError(int error) {
        String result = ErrorCodeData.getErrorMsg(error);
        if (-12 == error) {
            Toaster.show(R.string.update_phone_params_error);
        } else {
            if (!TextUtils.isEmpty(result)) {
                Toaster.show(result);
            } else {
                Toaster.show(R.string.update_phone_failed);
            }
        }

    }
    /**
     * -31 has its own message and -110 shows nothing; other codes use the ErrorCodeData text or a
     * generic send failure. None of these paths changes the resend button.
     */
    @Override
    public void sendVCodeError(int error) {
        if (-31 == error) {
            Toaster.show(R.string.get_vc_code_offen);
        } else if (-110 != error) {
            String result = ErrorCodeData.getErrorMsg(error);
            if (TextUtils.isEmpty(result)) {
                Toaster.show(R.string.send_verification_failed);
            } else {
                Toaster.show(result);
            }
        }
    }

    /**
     * The countdown starts only after the presenter reports success, so a failed send leaves the
     * resend button as it was.
     */
    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        startCountdown();
    }

    /**
     * 发送倒计时消息给handler
     *
     * @param time
     */
    public final void sendCountdownMessage(int time) {
        // The remaining seconds travel as the message's what code because the countdown thread
        // must not touch views; ResendHandler reads them back on the main thread.
        handler.sendEmptyMessage(time);
    }


    /**
     * 更新重新获取按钮
     *
     * @param text
     * @param enabled
     */
    public void updateResendBtn(String text, boolean enabled) {
        mBtnResendVcode.setText(text);
        // Called only from ResendHandler, once per countdown message.
        setResendButtonEnabled(enabled);
    }

    /**
     * 设置重新发送按钮的可用状态，并设置可用或不可用状态下按钮的样式
     *
     * @param enabled
     */
    public final void setResendButtonEnabled(boolean enabled) {
        // Both branches set the same text color and padding; they differ only in background, a
        // rounded shape in the theme color when enabled and whatever disableBtn applies otherwise.
        if (enabled) {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(this, 36f));
            Util.enableBtn(mBtnResendVcode, gradientDrawable);
            mBtnResendVcode.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        } else {
            //获取验证码后，验证码按钮不可点击时使用，变灰色
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            Util.disableBtn(mBtnResendVcode);
            mBtnResendVcode.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // The old code is cleared so it cannot be submitted together with a newly sent one.
        mInputVcode.setText("");
        // Reset before the new thread starts so it counts down from 60; any thread left from an
        // earlier send reads and advances this same field.
        countdown = 0;
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_update_phone;
    }

    @Override
    public void attachPresenter() {
        presenter = new UpdatePhoneActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    /**
     * 解除 presenter 绑定
     */
    @Override
    public void detachPresenter() {
        // The null check and reset make a second detach call do nothing.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    /**
     * 手机号输入框监听
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refreshes icons and submit first, then sets the phone icon and the resend button
            // from the same text.
            refreshButtons();
            String phone = mPhone.getText();
            if (!TextUtils.isEmpty(phone)) {
                showPhoneClearIcon();
                // Resend is enabled for any non-empty text; the 11-character check runs in
                // requestVerificationCode when it is clicked.
                setResendButtonEnabled(true);
                // Any change that leaves the text exactly at phone_max_length characters starts a
                // check, so deleting and retyping one digit of a full number sends another
                // request.
                if (phone.length() == getResources().getInteger(R.integer.phone_max_length)) {
                    presenter.checkRegister(phone);
                }
            } else {
                hidePhoneClearIcon();
                setResendButtonEnabled(false);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any countdown message can be sent.
        handler = new ResendHandler(this);
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the countdown messages queued so far so they do not update the label after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 各个输入框监听
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshButtons();
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 请求验证码
     */
    public final void requestVerificationCode() {

        // Final so the captcha listener uses the number as it was when the button was clicked.
        final String phone = mPhone.getText();
        // The 11-character length check applies to what Util.getPhone returns, not to the raw
        // field text.
        if (!TextUtils.isEmpty(phone) && 11 == Util.getPhone(phone).length()) {

            // The captcha screen is started without animation, and the listener is registered on
            // the shared TencentCaptchaSender instance just after.
            Intent intent = new Intent(this, TencentCaptchaActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            TencentCaptchaSender captchaSender = TencentCaptchaSender.getInstance();
            captchaSender.listener(new TencentCaptchaListener() {
                @Override
                public void onLoaded(String data) {
                }

                @Override
                public void onFail(String data) {
                    Log.i("TencentCaptchaSender", "error msg is: " + data);
                }

                @Override
                public void onSuccess(String data) {
                    // The success data must be JSON with randstr and ticket; if either is missing,
                    // the exception is printed and no code is requested.
                    try {
                        JSONObject obj = new JSONObject(data);
                        CaptchaCheck captchaCheck = new CaptchaCheck();
                        captchaCheck.setCaptchaType("app");
                        captchaCheck.setRandStr(obj.getString("randstr"));
                        captchaCheck.setTicket(obj.getString("ticket"));
                        // The result comes back later through sendVCodeSuccess or sendVCodeError.
                        presenter.sendValidCode(phone, "", captchaCheck);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("TencentCaptchaSender", "success, data is: " + data);
                }
            });
        } else {
            Toaster.show(R.string.login_check_phone_empty);
        }

    }

    /**
     * 根据输入内容刷新清除图标和提交按钮状态
     */
    public final void refreshButtons() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        String code = mInputVcode.getText();

        // The password and code clear icons each follow only their own field.
        if (!TextUtils.isEmpty(pwd)) {
            showPasswordClearIcon();
        } else {
            hidePasswordClearIcon();
        }

        if (!TextUtils.isEmpty(code)) {
            showVcodeClearIcon();
        } else {
            hideVcodeClearIcon();
        }

        // Submit needs all three fields non-empty; length rules are checked only in
        // submitUpdatePhone.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)) {
            // A new rounded background in the current theme color is built on each call.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(this, 36f));
            Util.enableBtn(butnLogin, gradientDrawable);
        } else {
            Util.disableBtn(butnLogin);
        }
    }


    /**
     * 隐藏验证码清除图标
     */
    public final void hideVcodeClearIcon() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeIconShown = false;
    }

    /**
     * 展示验证码清除图标
     */
    public final void showVcodeClearIcon() {
        // Same guard as the phone icon: the icon and listener are set up once until
        // hideVcodeClearIcon resets the flag.
        if (vcodeIconShown) { // 已经显示了
            return;
        }
        mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
        mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
        mInputVcode.setInputHandleIconClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mInputVcode.setText("");
            }
        });
        vcodeIconShown = true;
    }

    /**
     * 隐藏密码清除图标
     */
    public final void hidePasswordClearIcon() {
        // The password clear icon uses the first handle slot because init gave the input handle
        // slot to the visibility toggle.
        mPwd.setFirstHandleIconVisibility(View.GONE);
        passwordIconShown = false;
    }

    /**
     * 展示密码清除图标
     */
    public final void showPasswordClearIcon() {
        if (passwordIconShown) {
            return;
        }
        mPwd.setFirstHandleIconVisibility(View.VISIBLE);
        mPwd.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwd.setText("");
            }
        });
        passwordIconShown = true;
    }

    /**
     * 提交修改手机号
     */
    public final void submitUpdatePhone() {
        String code = mInputVcode.getText().toString();
        String phone = mPhone.getText().toString();
        String pwd = mPwd.getText().toString();
        // Checks run in order and only the first failure is shown: a password of at least 6
        // characters, an 11-character phone, a phone different from the stored one, then a code of
        // exactly 4 characters after trimming. For example, the password "abc12" fails first even
        // if the phone is empty.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toaster.show(R.string.login_check_pwd_empty);

        } else if (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length()) {
            Toaster.show(R.string.login_check_phone_empty);
        } else if(Util.getPhone(phone).equals(AccountUtil.getLoginData().getPhone())){
            Toaster.show(R.string.update_phone_is_last);
        } else if (TextUtils.isEmpty(code) || code.trim().length() != 4) {
            Toaster.show(R.string.empty_vcode);
        } else {
            // The code is passed untrimmed, although its length was checked after trimming.
            presenter.updatePhone(phone, code, pwd,"");
        }

    }

    public final void togglePasswordVisibility() {
        if (!passwordVisible) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_eye_off);
            BitmapUtil.tintDrawable(drawable, ThemeConfigManager.getInstance().getmThemeColor());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        // The flag flips after the icon is changed, so it records the state now shown;
        // setSelectionToEnd then puts the cursor after the last character.
        passwordVisible = !passwordVisible;
        mPwd.setSelectionToEnd();
    }


    /**
     * 启动修改手机号页面
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reached through the debounced listeners set by the binder; any other id is ignored.
     */
    @OnClick({R.id.btn_resend_vcode, R.id.btn_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                submitUpdatePhone();
                break;
            case R.id.btn_resend_vcode:
                requestVerificationCode();
                break;
        }
    }

    /**
     * Static and holding the activity only through a weak reference, so queued countdown messages
     * do not keep a finished activity reachable.
     */
    public static class ResendHandler extends Handler {

        public final WeakReference<UpdatePhoneActivity> activityRef;

        public ResendHandler(UpdatePhoneActivity resendActivity) {
            activityRef = new WeakReference<>(resendActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdatePhoneActivity activity = activityRef.get();
            super.handleMessage(msg);
            // Once the activity has been collected, messages are ignored.
            if (null == activity) {
                return;
            }
            try {
                int time = msg.what;
                // A value above 0 shows the seconds left with resend disabled; 0 restores the
                // enabled label.
                if (time > 0) {
                    activity.updateResendBtn(activity.getString(R.string.butn_resend_disable,
                            time), false);
                } else {
                    activity.updateResendBtn(activity.getString(R.string.butn_resend_enable), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 倒计时线程
     */
    public class CountdownThread extends Thread {
        @Override
        public void run() {
            try {
                // Sends 60 down to 0 about one second apart, then one more 0: countdown 0 sends
                // 60, countdown 60 sends 0, and at 61 the loop ends and 0 is sent again, about 61
                // seconds after the start.
                while (countdown <= 60) {
                    sendCountdownMessage(60 - countdown);
                    sleep(1000);
                    countdown++;
                }
                sendCountdownMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
