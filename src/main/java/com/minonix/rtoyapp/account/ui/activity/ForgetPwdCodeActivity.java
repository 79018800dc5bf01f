/*
 * Screen where the user enters an SMS code and a new password to reset a forgotten password.
 * onCreate reads the phone number from the intent and starts a 60-second countdown thread, whose
 * ticks reach the UI through ResendHandler to disable or re-enable the resend button. It also
 * wires text watchers that toggle clear icons and the reset button, and registers an SMS observer
 * that can fill in the code. Resending first goes through a captcha screen, whose result is passed
 * to the presenter. Reset checks the input locally before calling the presenter, and results come
 * back through the view callbacks.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.minonix.rtoyapp.account.presenter.ForgetPwdCodeActivityPresenter;
import com.minonix.rtoyapp.account.presenter.ForgetPwdCodeActivityPresenterImpl;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaListener;
import com.minonix.rtoyapp.account.presenter.TencentCaptchaSender;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdCodeActivity extends PlusBaseActivity implements ForgetPwdCodeActivityView,
    AutoGetCaptchaObserver.AutoCaptchaCallback {

  @Bind(R.id.input_vcode)
  public CustomEditText mInputVcode;
  @Bind(R.id.btn_resend_vcode)
  public TextView mBtnResendVcode;
  @Bind(R.id.pwd)
  public CustomEditText mPwd;
  @Bind(R.id.btn_reset_pwd)
  public TextView mBtnResetPwd;
  @Bind(R.id.root_contenter)
  public LinearLayout rootContenter;

  /**
   * Phone number from EXTRA_PHONE, used both for resending the code and for the reset request.
   */
  public String phone;

  public CountdownThread mCountThread;
  public AutoGetCaptchaObserver smsObserver;

  /**
   * Seconds elapsed in the current countdown; CountdownThread advances it and initCountdown sets
   * it back to 0.
   */
  public int mCount = 0;

  public boolean isPasswordShown; // 密码是否显示
  public boolean isPwdClearShow; // 密码删除图标是否显示
  public boolean isVcodeClearShow; // 验证码删除图标是否显示

  /**
   * Created in onCreate and nulled in onDestroy; sendCountdownHandler checks it for null, so
   * countdown ticks stop reaching the UI after destroy.
   */
  public ResendHandler handler;
  public ForgetPwdCodeActivityPresenter mPresenter;


  /**
   * Created on the main thread in onCreate and turns countdown values into resend-button updates.
   * It holds the activity weakly so pending messages do not keep a finished activity alive.
   */
  public static class ResendHandler extends Handler {

    public final WeakReference<ForgetPwdCodeActivity> mActivity;

    public ResendHandler(ForgetPwdCodeActivity activity) {
      mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      ForgetPwdCodeActivity act = mActivity.get();
      super.handleMessage(msg);
      if (act != null) {
        try {
          switch (msg.what) {
            default:
              // msg.what carries the remaining seconds, not a message type. For example, 45 shows
              // the disabled text formatted with 45, while 0 restores the enabled resend text.
              int value = msg.what;
              if (value > 0) {
                act.updateResendBtn(
                    act.getString(R.string.butn_resend_disable, value), false);
              } else {
                act.updateResendBtn(act.getString(R.string.butn_resend_enable), true);
              }
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @OnClick({R.id.btn_resend_vcode, R.id.btn_reset_pwd})
  public void onViewClick(View v) {
    // Both buttons are bound to this one method, so the view id decides the action.
    switch (v.getId()) {
      case R.id.btn_resend_vcode:
        sendVerification(phone);
        break;
      case R.id.btn_reset_pwd:
        resetPwd();
        break;
    }
  }

  /**
   * Counts from the current mCount up to 60 and posts 60 - mCount each second. Starting at 0 it
   * posts 60, 59, … 0, then posts 0 once more after the loop.
   */
  public class CountdownThread extends Thread {

    @Override
    public void run() {
      try {
        while (mCount <= 60) {
          sendCountdownHandler(60 - mCount);
          Thread.sleep(1000);
          mCount++;
        }
        sendCountdownHandler(0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Both inputs share this watcher, so any edit re-checks the icons and the reset button against
   * both fields.
   */
  public TextWatcher mWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      checkInputView();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
  };

  /**
   * 初始按钮状态, 初始时重置密码按钮不可用
   */
  public final void initBtnState() {
    // 密码输入框右侧图标用于切换密码的显示和隐藏
    mPwd.setInputHandleIconVisibility(View.VISIBLE);
    // The trailing input handle icon switches the password between shown and hidden.
    mPwd.setInputHandleIconClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        swithPasswordState();
      }
    });
    mPwd.addInputTextChangedListener(mWatcher);
    mInputVcode.addInputTextChangedListener(mWatcher);
    // Reset starts disabled until checkInputView finds both fields non-empty.
    Util.disableBtn(mBtnResetPwd, R.drawable.bg_radius_solid_btn_disable);
  }

  /**
   * Shows a clear icon on each non-empty field and enables reset only when both the password and
   * the code are non-empty. Length and format are checked later in resetPwd.
   */
  public final void checkInputView() {

    String pwd = mPwd.getText();
    String code = mInputVcode.getText();

    if (!TextUtils.isEmpty(pwd)) {
      setPwdClearIcon();
    } else {
      clearPwdIcon();
    }
    if (!TextUtils.isEmpty(code)) {
      setVcodeClearIcon();
    } else {
      clearVcodeIcon();
    }

    if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)) {
      Util.enableBtn(mBtnResetPwd, R.drawable.sel_btn_solid);
    } else {
      Util.disableBtn(mBtnResetPwd, R.drawable.bg_radius_solid_btn_disable);
    }
  }

  /**
   * 初始时间计时部分
   */
  public final void initCountdown() {
    // Zeroes the elapsed count and empties the code field before starting a new thread, so a
    // resend restarts the count from 60.
    mCount = 0;
    mInputVcode.setText("");
    mCountThread = new CountdownThread();
    mCountThread.start();
  }

  public final void initToolbar() {
    setActionBarTitle(R.string.title_forget_pwd);
  }


  /**
   * Cancel action of the reset-failure dialog; it dismisses the dialog it was given.
   */
  private class SetPwdError404Listener implements DialogInterface.OnClickListener {

    private CustomDialog dialog;

    public SetPwdError404Listener(CustomDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      this.dialog.dismiss();
    }
  }

  /**
   * Retry action; it reruns resetPwd, which checks the current input again.
   */
  private class RetrySetPwdListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
      resetPwd();
    }
  }

  @Override
  public void sendVCodeSuccess() {
    Toaster.show(R.string.send_verification_succeed);
    // The countdown starts only after the send is reported as successful, which disables resend
    // for 60 seconds.
    initCountdown();
  }

  @Override
  public void sendVCodeError(int error) {
    // Error -31 gets its own too-frequent message. Other codes use the shared error table, and
    // fall back to a generic failure text when the table has no entry.
    if (-31 == error) {
      Toaster.show(R.string.get_vc_code_offen);
    } else {
      String errMsg = ErrorCodeData.getErrorMsg(error);
      if (TextUtils.isEmpty(errMsg)) {
        Toaster.show(R.string.send_verification_failed);
      } else {
        Toaster.show(errMsg);
      }
    }
  }

  @Override
  public void resetPwdSuccess() {
    Toaster.show(R.string.reset_pwd_succeed);
    LoginActivity.launch(this);
  }

  @Override
  public void resetPwdError(int error) {
    // A code with no message in the table gets a dialog with cancel and retry instead of a toast.
    String errMsg = ErrorCodeData.getErrorMsg(error);
    if (TextUtils.isEmpty(errMsg)) {
      CustomDialog dialog = new CustomDialog(this);
      dialog.setMessage(R.string.reset_pwd_failed);
      dialog.setCancel(R.string.butn_cancel, new SetPwdError404Listener(dialog));
      dialog.setConfirm(R.string.butn_retry, new RetrySetPwdListener());
      dialog.show();
    } else {
      Toaster.show(errMsg);
    }
  }

  @Override
  public void onReturnCaptcha(String captcha) {
    // Called by the SMS observer; an empty match leaves whatever the user typed.
    if (!TextUtils.isEmpty(captcha)) mInputVcode.setText(captcha);
  }

  /**
   * 隐藏密码输入框的删除图标
   */
  public final void clearPwdIcon() {
    mPwd.setFirstHandleIconVisibility(View.GONE);
    isPwdClearShow = false;
  }

  /**
   * 清空密码输入框
   */
  private void handlePasswordInputViews() {
    mPwd.setText("");
  }

  /**
   * 显示密码输入框的删除图标
   */
  public final void setPwdClearIcon() {
    // The password's first handle icon is the clear icon, separate from the eye toggle. The flag
    // stops the listener from being created again on every keystroke, and clearPwdIcon resets it.
    if (isPwdClearShow) {
      return;
    }
    mPwd.setFirstHandleIconVisibility(View.VISIBLE);
    mPwd.setFirstHandleIconClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handlePasswordInputViews();
      }
    });
    isPwdClearShow = true;
  }

  /**
   * 隐藏验证码输入框的删除图标
   */
  public final void clearVcodeIcon() {
    mInputVcode.setInputHandleIconVisibility(View.GONE);
    isVcodeClearShow = false;
  }

  /**
   * 设置验证码输入框的删除图标
   */
  public final void setVcodeClearIcon() {
    if (isVcodeClearShow) {
      return;
    }
    // The code field uses its input handle icon for clearing, with the clear image set here.
    mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
    mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
    mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mInputVcode.setText("");
      }
    });
    isVcodeClearShow = true;
  }

  /**
   * 更新重发验证码按钮
   */
  public void updateResendBtn(String tips, boolean clickable) {
    mBtnResendVcode.setText(tips);
    setBtnClickable(clickable);
  }

  /**
   * 设置重发验证码按钮的可点击性
   */
  public final void setBtnClickable(boolean clickable) {
    // The enabled state draws a rounded background in the theme color; the disabled state uses the
    // disabled drawable. Both branches set the padding again after the background changes, because
    // replacing a view's background can replace its padding.
    if (clickable) {
      mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
      drawable.setCornerRadius(DensityUtil.dip2px(this, 36f));
      Util.enableBtn(mBtnResendVcode, drawable);
      int padding_lr = getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r);
      int padding_tb = getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b);
      mBtnResendVcode.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
    } else {
      mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
      Util.disableBtn(mBtnResendVcode, R.drawable.bg_radius_solid_btn_disable);
      int padding_lr = getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r);
      int padding_tb = getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b);
      mBtnResendVcode.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
    }
  }

  /**
   * 发送倒计时到handler
   *
   * @param msg 要发送的信息
   */
  public final void sendCountdownHandler(int msg) {
    // Called from CountdownThread. The field is read once into a local, so onDestroy nulling it
    // cannot happen between the check and the send.
    Handler handler = this.handler;
    if (null != handler) {
      handler.sendEmptyMessage(msg);
    }
  }

  /**
   * 切换密码显示还是隐藏
   */
  public final void swithPasswordState() {
    // Switches between plain and masked text and swaps the eye icon. It then moves the cursor to
    // the end, because changing the transformation method can move it.
    if (!isPasswordShown) {
      mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      Drawable resource = ContextCompat.getDrawable(this, R.drawable.icon_eye_off);
      BitmapUtil.tintDrawable(resource, ThemeConfigManager.getInstance().getmThemeColor());
      mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
    } else {
      mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
      mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
    }
    isPasswordShown = !isPasswordShown;
    mPwd.setSelectionToEnd();
  }

  //-------------------------功能逻辑相关部分-----------------------

  /**
   * 重置密码动作
   */
  public final void resetPwd() {
    try {
      // Stops if Util.checkPhoneValid rejects the phone.
      if (!Util.checkPhoneValid(phone)) {
        return;
      }
      String pwd = mPwd.getText().trim();
      // The trimmed password must be at least 6 characters and pass Util.isValidPassword. The
      // trimmed code must then be exactly 4 characters; for example, "123" is rejected.
      if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
        Toaster.show(R.string.login_check_pwd_empty);
        return;
      } else if (!Util.isValidPassword(pwd)) {
        Toaster.show(getString(R.string.invalid_pwd_tips));
        return;
      }

      String vcode = mInputVcode.getText().trim();
      if (TextUtils.isEmpty(vcode) || vcode.length() != 4) {
        Toaster.show(R.string.login_check_vcode_empty);
        return;
      }
      mPresenter.resetPwd(phone, vcode, pwd, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 发送验证码
   *
   * @param phone : 手机号
   */
  public final void sendVerification(final String phone) {
    try {
      if (!Util.checkPhoneValid(phone)) {
        return;
      }
      // Opens the captcha screen with no transition animation, then registers a listener on the
      // shared sender. Only a successful captcha leads to requesting the SMS code.
      startActivity(new Intent(this, TencentCaptchaActivity.class));
      overridePendingTransition(0, 0);

      TencentCaptchaSender.getInstance().listener(new TencentCaptchaListener() {
        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onFail(String msg) {
          Log.i("TencentCaptchaSender", "error msg is: " + msg);
        }

        @Override
        public void onSuccess(String s) {
          try {
            // The captcha result is JSON. Its randstr and ticket go into a CaptchaCheck of type
            // "app", which is sent along with the phone. If either key is missing, a JSONException
            // is thrown and no code is requested.
            JSONObject object = new JSONObject(s);
            CaptchaCheck check = new CaptchaCheck();
            check.setCaptchaType("app");
            check.setRandStr(object.getString("randstr"));
            check.setTicket(object.getString("ticket"));
            mPresenter.sendValidCode(phone, "", check);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          Log.i("TencentCaptchaSender", "success");
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 进入此界面
   *
   * @param context
   * @param phone   手机号
   * @param area    区号
   */
  public static void launch(Context context, String phone, String area) {
    // Passes the phone number and the area code as extras keyed EXTRA_PHONE and EXTRA_AREA.
    Intent intent = new Intent(context, ForgetPwdCodeActivity.class);
    intent.putExtra("EXTRA_PHONE", phone);
    intent.putExtra("EXTRA_AREA", area);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // An empty phone number finishes the activity, since both actions need it.
    phone = getIntent().getStringExtra("EXTRA_PHONE");
    if (TextUtils.isEmpty(phone)) {
      finish();
    }

    // The handler must exist before initCountdown runs; otherwise sendCountdownHandler's null
    // check would drop the first ticks.
    handler = new ResendHandler(this);
    initToolbar();
    // The countdown starts on entry, so resend is disabled for the first 60 seconds.
    initCountdown();
    initBtnState();
    if (null == smsObserver) {
      // Watches the SMS content provider with a four-digit pattern and sends matches to
      // onReturnCaptcha. The null check registers it only once per activity instance.
      smsObserver = new AutoGetCaptchaObserver(RToyApplication.mApp, "布丁", "(\\d{4})", this);
      getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (null != smsObserver) {
      getContentResolver().unregisterContentObserver(smsObserver);
    }
    // Removes pending countdown messages and nulls the handler, so later ticks from the
    // still-running thread are dropped.
    handler.removeCallbacksAndMessages(null);
    handler = null;
  }

  /**
   * The presenter gets this activity both as its constructor argument and as its attached view.
   */
  @Override public void attachPresenter() {
    mPresenter = new ForgetPwdCodeActivityPresenterImpl(this);
    mPresenter.attachView(this);
  }

  @Override public void detachPresenter() {
    mPresenter.detachView();
    mPresenter = null;
  }

  @Override public int getLayoutResID() {
    return R.layout.act_forget_pwd_code;
  }
}
