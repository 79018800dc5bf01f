/*
 * Second step of registration: the phone number passed to launch is filled in, and the user adds a
 * password and an SMS code. A presenter makes the requests and reports back through the
 * RegisterActivityView methods. Text watchers on the three inputs keep the clear icons and the
 * enabled state of the register and resend buttons in step with what is typed. Resending first
 * opens a captcha screen, and its result goes to presenter.sendValidCode. sendVCodeSuccess then
 * starts a background countdown thread that posts the remaining seconds to a main-thread handler,
 * and an SMS observer registered in onCreate and removed in onDestroy fills the code field when a
 * match arrives.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.observer.AutoGetCaptchaObserver;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.presenter.CaptchaCheck;
import com.minonix.rtoyapp.account.presenter.RegisterActivityPresenter;
import com.minonix.rtoyapp.account.presenter.RegisterActivityPresenterImpl;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaListener;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaSender;
import com.minonix.rtoyapp.account.ui.view.RegisterActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册流程 -- 第二步，输入验证码，注册账号
 */
public class RegisterInputVCodeActivity extends PlusBaseActivity implements RegisterActivityView, AutoGetCaptchaObserver.AutoCaptchaCallback {


    /**
     * Error code that sendVCodeError shows with its own toast instead of the generic ErrorCodeData
     * lookup.
     */
    public static final int ERROR_CODE_GET_VC_CODE_OFFEN = -31;


    /**
     * Intent extra key under which launch stores the phone number that onCreate reads back.
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";

    public static void launch(Context c, String phone) {
        Intent i = new Intent(c, RegisterInputVCodeActivity.class);
        i.putExtra(EXTRA_PHONE, phone);
        c.startActivity(i);
    }

    @Bind(R.id.phone)
    CustomEditText mPhone;

    @Bind(R.id.pwd)
    CustomEditText mPwd;

    @Bind(R.id.input_vcode)
    CustomEditText mInputVcode;

    @Bind(R.id.btn_resend_vcode)
    TextView mBtnResend;

    @Bind(R.id.btn_finish)
    TextView mBtnRegister;

    @Bind(R.id.user_secure)
    TextView userSecure;

    @Bind(R.id.root_contenter)
    LinearLayout rootContenter;

    private RegisterActivityPresenter presenter;

    /**
     * Seconds elapsed in the current resend countdown. CountdownThread increments it off the main
     * thread, and startCountdown resets it to 0.
     */
    private int countdownSeconds = 0;

    /**
     * Each flag records whether that field's clear icon is already set up, so the matching show
     * method does its setup only once per visible period.
     */
    private boolean pwdClearShown;
    private boolean phoneClearShown;
    private boolean vcodeClearShown;
    /**
     * Current state for togglePasswordVisibility; it starts false, so the first tap reveals the
     * password.
     */
    private boolean passwordVisible;

    /**
     * submitRegister checks this first and shows the go-to-login dialog instead of registering;
     * refreshPhoneState sets it to false on every phone edit.
     */
    private boolean forwardToLogin;

    private AutoGetCaptchaObserver smsObserver;

    private String phone;

    @Override
    public int getLayoutResID() {
        return R.layout.act_register_input;
    }

    @Override
    public void attachPresenter() {
        // The presenter receives this view at attach time, and detachPresenter nulls it again, so
        // presenter calls are valid only between the two.
        presenter = new RegisterActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, phone stays null and initViews puts that value into the phone field.
        if (getIntent() != null) {
            phone = getIntent().getStringExtra(EXTRA_PHONE);
        }
        setupActionBar();
        initViews();
        // The observer watches the SMS provider and its descendants (the true flag). It is built
        // with a fixed string and a pattern capturing four digits, and it reports matches through
        // onReturnCaptcha.
        if (smsObserver == null) {
            smsObserver = new AutoGetCaptchaObserver(RToyApplication.mApp, "布丁", "(\\d{4})", this);
            this.getContentResolver().registerContentObserver(
                    Uri.parse("content://sms/"), true, smsObserver);
        }
        // sendCountdownMessage checks this handler for null, because onDestroy clears it while a
        // countdown thread may still be running.
        resendHandler = new ResendHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Drops any queued countdown ticks and nulls the handler, so a still-running
        // CountdownThread stops posting updates to this destroyed activity.
        resendHandler.removeCallbacksAndMessages(null);
        resendHandler = null;
    }
    @Override
    public void onReturnCaptcha(String captcha) {
        // An empty result is ignored, so it never wipes a code the user has typed.
        if (!TextUtils.isEmpty(captcha)) {
            mInputVcode.setText(captcha);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the registration flow for the welcome screen rather than returning to the
        // previous step.
        goBackToWelcome();
    }

    @OnClick({
            R.id.btn_resend_vcode, R.id.btn_finish, R.id.user_secure
    })
    public void onViewClick(View v) {
        // btn_finish logs an analytics event, then validates and registers. btn_resend_vcode reads
        // the phone from the field, which the user may have edited, not from the launch extra.
        // user_secure opens a fixed page in the in-app web view.
        switch (v.getId()) {
            case R.id.btn_finish:
                MobclickAgent.onEvent(this, "baby_info_set_access");
                submitRegister();
                break;
            case R.id.backIv:
                goBackToWelcome();
                break;
            case R.id.btn_resend_vcode:
                String phone1 = mPhone.getText();
                sendVCodeWithCaptcha(phone1);
                break;
            case R.id.user_secure:
                MinonixWebViewActivity.launch(this, "http://share.example/eula.html");
                break;
            default:
                break;
        }
    }

    private void initViews() {
        Util.textUnderLine(userSecure);
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        // The watchers are attached before mPhone.setText(phone) below, so that call runs
        // refreshPhoneState; a passed-in phone then enables resend and shows its clear icon. The
        // code field shares pwdWatcher because it only needs refreshButtons.
        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(pwdWatcher);
        mInputVcode.addInputTextChangedListener(pwdWatcher);

        // Both buttons start disabled; the setText call that follows re-evaluates them.
        Util.disableBtn(mBtnRegister, R.drawable.bg_radius_solid_btn_disable);
        setResendEnabled(false);
        mPhone.setText(phone);
    }

    /**
     * 回到欢迎页，结束本页
     */
    private void goBackToWelcome() {
        WelcomeActivity.launch(this, true);
        finish();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.title_register);
    }

    /**
     * Only onTextChanged does any work; phone edits re-evaluate the register button and the resend
     * button through refreshPhoneState.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshPhoneState();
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
            refreshButtons();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Enables resend whenever the phone field is non-empty. Whether the number is valid is checked
     * only when resend or register is tapped.
     */
    private void refreshPhoneState() {
        forwardToLogin = false;
        refreshButtons();
        if (!TextUtils.isEmpty(mPhone.getText())) {
            showPhoneClearIcon();
            setResendEnabled(true);
        } else {
            hidePhoneClearIcon();
            setResendEnabled(false);
        }
    }

    /**
     * Rebuilds the clear icons and the register button from the current text of all three fields.
     * For example, if phone and password are filled but the code is empty, the button stays
     * disabled with the grey drawable.
     */
    private void refreshButtons() {
        String phone = mPhone.getText();
        String password = mPwd.getText();
        String vcode = mInputVcode.getText();

        // 密码框-清除按钮处理
        if (!TextUtils.isEmpty(password)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }
        if (!TextUtils.isEmpty(vcode)) {
            showVcodeClearIcon();
        } else {
            hideVcodeClearIcon();
        }

        // 注册按钮处理
        if (!TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(vcode)) {

            // The enabled background is a fresh rounded shape in the current theme color, with a
            // 36dp corner radius converted to pixels.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(this, 36));

            Util.enableBtn(mBtnRegister, gradientDrawable);
        } else {
            Util.disableBtn(mBtnRegister, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    /**
     * Switches between plain and masked text, swaps the eye icon, flips the flag, and then puts
     * the cursor back at the end of the text.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            BitmapUtil.tintDrawable(ContextCompat.getDrawable(this, R.drawable.icon_eye_off), ThemeConfigManager.getInstance().getmThemeColor());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordVisible = !passwordVisible;
        mPwd.setSelectionToEnd();
    }

    /**
     * The hide methods always hide and reset their flag, so the next show call sets the icon up
     * again.
     */
    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    /**
     * Returns early when the icon is already shown, so typing each character does not attach
     * another listener.
     */
    private void showPwdClearIcon() {
        if (pwdClearShown) return;
        mPwd.setFirstHandleIconVisibility(View.VISIBLE);
        mPwd.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwd.setText("");
            }
        });

        pwdClearShown = true;
    }


    private void showVcodeClearIcon() {
        if (vcodeClearShown) return;
        mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
        mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
        mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputVcode.setText("");
            }
        });

        vcodeClearShown = true;
    }

    private void hideVcodeClearIcon() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeClearShown = false;
    }

    private void hidePhoneClearIcon() {
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearShown = false;
    }

    private void showPhoneClearIcon() {
        if (phoneClearShown) return;
        mPhone.setInputHandleIconVisibility(View.VISIBLE);
        mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone.setText("");
            }
        });

        phoneClearShown = true;
    }

    // 重发验证码 60 秒倒计时
    private static final int VCODE_RESEND_COUNTDOWN = 60;

    /**
     * Handler for countdown ticks, created in onCreate on the main thread; message.what carries
     * the seconds left.
     */
    private Handler resendHandler;

    /**
     * Both branches set the same text color and padding; only the background differs. Enabled uses
     * a theme-colored rounded shape, and disabled uses the disabled drawable.
     */
    private void setResendEnabled(boolean enabled) {
        if (enabled) {
            mBtnResend.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            GradientDrawable btnTransitonDrawable = new GradientDrawable();
            btnTransitonDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
            btnTransitonDrawable.setCornerRadius(DensityUtil.dip2px(this, 36));
            Util.enableBtn(mBtnResend, btnTransitonDrawable);
            mBtnResend.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        } else {
            mBtnResend.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            Util.disableBtn(mBtnResend, R.drawable.bg_radius_solid_btn_disable);
            mBtnResend.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        }
    }

    /**
     * Checks run in order and stop at the first failure: the login dialog flag, phone validity, a
     * code of at least 4 characters, a password of at least 6, then Util.isValidPassword. Only
     * after all pass does presenter.register run, with an empty fourth argument. For example, code
     * "123" gives the code toast even when the password is also too short. Any exception is
     * printed and swallowed.
     */
    private void submitRegister() {
        try {
            if (forwardToLogin) {
                showForwardToLoginDialog();
                return;
            }
            String vcode = mInputVcode.getText().toString();
            String password = mPwd.getText().toString();
            String phone = mPhone.getText();
            if (!Util.checkPhoneValid(phone)) {
                return;
            }
            if (TextUtils.isEmpty(vcode) || vcode.length() < 4) {
                Toaster.show(R.string.login_check_vcode_empty);
                return;
            }
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                Toaster.show(R.string.login_check_pwd_empty);
                return;
            }
            if(!Util.isValidPassword(password)){
                Toaster.show(getString(R.string.invalid_pwd_tips));
                return;
            }
            presenter.register(phone, password, vcode, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showForwardToLoginDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.register_forward_to_login_msg);
        // Cancel only closes the dialog. Confirm opens the login screen and leaves this activity
        // in place.
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                LoginActivity.launch(RegisterInputVCodeActivity.this);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void registerError(int errorCode) {
        // Shows the message that ErrorCodeData maps for errorCode. If there is none, it falls back
        // to the generic send-failed string.
        String msg = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        } else {
            Toaster.show(R.string.send_verification_failed);
        }
    }

    /**
     * 发送验证码成功
     */
    @Override
    public void sendVCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent.
        Toaster.show(R.string.send_verification_succeed);
        startCountdown();
    }

    /**
     * Clears any old code and restarts the count at 0 elapsed seconds, then runs a new thread.
     */
    private void startCountdown() {
        mInputVcode.setText("");
        countdownSeconds = 0;
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    // 重发验证码倒计时线程
    private CountdownThread countdownThread;

    /**
     * Posts the remaining seconds once a second. At 0 elapsed it posts 60, at 1 it posts 59, and
     * at 60 it posts 0; the loop then exits at 61 and posts 0 once more. An exception, such as an
     * interrupt during sleep, ends the count without that final 0.
     */
    class CountdownThread extends Thread {

        @Override
        public void run() {
            try {
                while (countdownSeconds <= VCODE_RESEND_COUNTDOWN) {
                    sendCountdownMessage(VCODE_RESEND_COUNTDOWN - countdownSeconds);
                    Thread.sleep(1000);
                    countdownSeconds++;
                }
                sendCountdownMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from ResendHandler on the main thread: it sets the label, then restyles the button as
     * enabled or disabled.
     */
    public void updateResendBtn(String msg, boolean clickable) {
        mBtnResend.setText(msg);
        setResendEnabled(clickable);
    }

    /**
     * Holds the activity only weakly, so pending messages do not keep a finished activity alive;
     * ticks that arrive after it is collected are dropped.
     */
    private static class ResendHandler extends Handler {
        final WeakReference<RegisterInputVCodeActivity> activityRef;

        public ResendHandler(RegisterInputVCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final RegisterInputVCodeActivity activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null) {
                try {
                    int countDown = msg.what;
                    // Any positive value, for example 42, shows the disabled label formatted with
                    // that count. A value of 0 restores the enabled resend label.
                    if (countDown > 0) {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_disable, countDown), false);
                    } else {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_enable), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void sendVCodeError(int errorCode) {
        // Codes -31 and -40 get their own toasts; every other code uses the same lookup and
        // fallback as registerError.
        if (ERROR_CODE_GET_VC_CODE_OFFEN == errorCode) {
            Toaster.show(R.string.get_vc_code_offen);
        } else if (-40 == errorCode) {
            Toaster.show(getString(R.string.success_three_times));

        } else {
            String msg = ErrorCodeData.getErrorMsg(errorCode);
            if (!TextUtils.isEmpty(msg)) {
                Toaster.show(msg);
            } else {
                Toaster.show(R.string.send_verification_failed);
            }
        }
    }

    @Override
    public void showRegisterSuccessActivity() {
        Toaster.show(R.string.register_success);
        // When AccountUtil.getMasterCount() is 0, PreAddPuddingActivity is opened; otherwise
        // HomePageActivity is. This screen finishes either way.
        if(AccountUtil.getMasterCount() ==0){
            PreAddPuddingActivity.launch(this,true,true);
        }else{
            HomePageActivity.launch(this,true);
        }
        finish();
    }


    private void sendVCodeWithCaptcha(final String phone) {

        // An invalid phone stops here, before the captcha screen opens.
        if (!Util.checkPhoneValid(phone)) return;

        startActivity(new Intent(this, TencentCaptchaActivity.class));
        overridePendingTransition(0, 0);

        // The code is requested only in onSuccess, which parses randstr and ticket from the JSON
        // result into a CaptchaCheck of type "app". A failure or malformed JSON is only logged, so
        // no code is sent and no toast appears.
        TencentCaptchaSender.getInstance().listener(new TencentCaptchaListener() {
            @Override
            public void onLoaded(String data) {

            }

            @Override
            public void onFail(String msg) {
                Log.i("TencentCaptchaSender", "error msg is: " + msg);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    CaptchaCheck ticket = new CaptchaCheck();
                    ticket.setCaptchaType("app");
                    ticket.setRandStr(jsonObject.getString("randstr"));
                    ticket.setTicket(jsonObject.getString("ticket"));
                    presenter.sendValidCode(phone, "", ticket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TencentCaptchaSender", "success, data is: " + data);
            }
        });
    }

    /**
     * Handler.sendEmptyMessage may be called from the countdown thread, and delivery happens on
     * the main thread; a null handler means onDestroy has run, so the tick is skipped.
     */
    private void sendCountdownMessage(int time) {
        if (resendHandler != null) {
            resendHandler.sendEmptyMessage(time);
        }
    }
}
