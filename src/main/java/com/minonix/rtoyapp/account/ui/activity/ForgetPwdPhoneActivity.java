/*
 * Screen for a forgotten password, where the user enters a phone number and asks for a
 * verification code. On each text change, refreshSendState shows or hides the clear icon and
 * enables the send button only for non-empty input, tinted with the theme color. A click checks
 * the number, opens a captcha screen and registers a listener with the shared captcha sender. On
 * captcha success the parsed values go to the presenter, which answers through sendVCodeSuccess or
 * sendVCodeError. attachPresenter creates the presenter and detachPresenter releases it.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.presenter.CaptchaCheck;
import com.minonix.rtoyapp.account.presenter.ForgetPwdPhoneActivityPresenter;
import com.minonix.rtoyapp.account.presenter.ForgetPwdPhoneActivityPresenterImpl;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaListener;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaSender;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码，用户填写手机号获取验证码..
 */

public class ForgetPwdPhoneActivity extends PlusBaseActivity implements ForgetPwdPhoneActivityView{
    @Bind(R.id.phone)
    public CustomEditText mPhone;               // 手机号
    @Bind(R.id.btn_send_code)
    public TextView mBtnSendCode;             // 发送验证码按钮
    /**
     * Keeps showClearIcon from setting up the icon and its click listener again while the icon is
     * already shown; hideClearIcon resets it.
     */
    public boolean clearIconVisible;         // 输入框右侧清除按钮是否可见

    public ForgetPwdPhoneActivityPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ForgetPwdPhoneActivity.class));
    }

    // 手机输入框内容变化监听器
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including the empty text set by the clear click, so the icon and
            // button always follow the field.
            refreshSendState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        // setupPhoneInput dereferences mPhone and mBtnSendCode, so both must be bound before this
        // call.
        setupPhoneInput();
    }

    public final void initTitle() {
        setActionBarTitle(R.string.title_forget_pwd);
    }

    // 设置手机输入框
    public final void setupPhoneInput() {
        // 默认情况下，发送验证码按钮不可点
        Util.disableBtn(mBtnSendCode, R.drawable.bg_radius_solid_btn_disable);

        // 显示或隐藏输入框右侧的“清除”按钮，并刷新发送按钮状态
        // 添加手机输入框内容变更监听器
        mPhone.addInputTextChangedListener(phoneTextWatcher);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_forget_pwd_phone;
    }

    /**
     * 隐藏输入框右侧的“清除”按钮
     */
    public final void hideClearIcon() {
        // Runs on every change that leaves the field empty; the click listener set in
        // showClearIcon stays attached.
        mPhone.setInputHandleIconVisibility(View.GONE);
        clearIconVisible = false;
    }

    /**
     * 显示输入框右侧的“清除”按钮
     */
    public final void showClearIcon() {
        if (clearIconVisible) {
            return;
        }

        mPhone.setInputHandleIconVisibility(View.VISIBLE);
        // 清除图标
        mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
        // The listener is set on mPhone itself; emptying the text fires the watcher, which then
        // hides the icon and disables the button.
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhone.setText("");
            }
        });

        clearIconVisible = true;
    }

    /**
     * 刷新发送按钮状态
     */
    public final void refreshSendState() {
        String phone = mPhone.getText();

        // Only emptiness is tested here. For example, typing a first digit shows the icon and
        // enables the button, and deleting back to "" reverses both.
        if (!TextUtils.isEmpty(phone)) {
            showClearIcon();
        } else {
            hideClearIcon();
        }

        if (!TextUtils.isEmpty(phone)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
            // A new drawable is built on every non-empty change, with a 36 dp corner radius
            // converted to pixels for the screen density.
            drawable.setCornerRadius(DensityUtil.dip2px(this,36.0F));
            Util.enableBtn(mBtnSendCode, drawable);
        } else {
            Util.disableBtn(mBtnSendCode, R.drawable.bg_radius_solid_btn_disable);
        }
    }


    @Override
    public void attachPresenter() {
        presenter = new ForgetPwdPhoneActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        // After this, getPresenter returns null until attachPresenter runs again.
        presenter = null;
    }

    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);

        // Opens the code-entry screen with the current field text and an empty second argument.
        ForgetPwdCodeActivity.launch(this, mPhone.getText(), "");
    }

    @Override
    public void sendVCodeError(int errorCode) {
        // -31: 获取验证码过于频繁
        if (-31 == errorCode){
            Toaster.show(R.string.get_vc_code_offen);
        }
        else {
            // When the code has no mapped message, the generic failure text is shown instead.
            String resultMsg = ErrorCodeData.getErrorMsg(errorCode);
            if (TextUtils.isEmpty(resultMsg)) {
                Toaster.show(R.string.send_verification_failed);
            } else {
                Toaster.show(resultMsg);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

    }


    @OnClick({R.id.btn_send_code})
    public void onViewClick(View v) {
        // The binder routes clicks only from btn_send_code, so this test matches every click it
        // delivers.
        if (v.getId() == R.id.btn_send_code) {
            // 校验手机号并发送验证码
            verifyAndSendCode(mPhone.getText());

        }
    }

    /**
     * Called from the captcha listener, so it reads the presenter field when the callback fires,
     * not when the listener was registered.
     */
    public static ForgetPwdPhoneActivityPresenter getPresenter(
         ForgetPwdPhoneActivity activity){
        return activity.presenter;
    }

    public final void verifyAndSendCode(final String phone) {
        // An invalid number returns before the captcha screen opens or a listener is registered.
        if (!Util.checkPhoneValid(phone)) {
            return;
        }
        // The captcha screen opens with no transition animation; its result arrives later through
        // the shared sender.
        startActivity(new Intent(this,TencentCaptchaActivity.class));
        overridePendingTransition(0,0);
        // The listener captures phone, so the number sent is the one checked above even if the
        // field changes afterward.
        TencentCaptchaSender.getInstance().listener(new TencentCaptchaListener() {
            @Override
            public void onFail(String msg) {
                // A failure is only logged; no message is shown to the user.
                Log.i("TencentCaptchaSender","error msg is: "+msg);
            }

            @Override
            public void onLoaded(String data) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    // data must be a JSON object with randstr and ticket strings; a missing key or
                    // malformed text throws JSONException, which is printed, and no code is
                    // requested.
                    JSONObject object = new JSONObject(data);
                    CaptchaCheck check = new CaptchaCheck();
                    check.setCaptchaType("app");
                    check.setRandStr(object.getString("randstr"));
                    check.setTicket(object.getString("ticket"));
                    // Sends the phone, an empty second argument and the captcha check of type
                    // "app" to the presenter.
                    getPresenter(ForgetPwdPhoneActivity.this).sendValidCode(phone,"",check);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logged whether or not parsing succeeded.
                Log.i("TencentCaptchaSender","success, data is: "+data);
            }
        });
    }
}
