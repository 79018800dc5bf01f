/*
 * Starts the process of adding a device to the account. A scan button opens CaptureActivity for
 * result code 100, and the scanned text goes to the presenter. The presenter replies through
 * onGotNetConfigMode with a list of network configuration modes, which parseNetConfigMode and
 * launchConfigMode turn into the matching bind screen. Back presses and the title bar's back
 * action both go through handleExit. The isReturn and isStart flags come from the intent in
 * onCreate and again in onNewIntent; onResume uses isStart to jump once to the home page.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.PreAddPuddingPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.PreConnectActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreAddPuddingView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;
import com.minonix.sdk.account.AccountManager;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 装置绑定
 */
public class PreAddPuddingActivity extends PlusBaseActivity implements PreAddPuddingView {

    public static final String TAG = PreAddPuddingActivity.class.getSimpleName();

    /**
     * Created in attachPresenter and nulled in detachPresenter, so calls such as the one in
     * onActivityResult rely on the view being attached.
     */
    public PreAddPuddingPresenterImpl presenter;

    /**
     * Read from the EXTRA_PREADD_ISRETURN extra; it changes how handleExit behaves.
     */
    public boolean isReturn;

    public static final String TYPE_MODE_BT = "bt";
    public static final String TYPE_MODE_QR = "qr";
    public static final String TYPE_MODE_AP = "ap";
    /**
     * Only examples of the voice modes; isVoiceMode accepts any "v" followed by one or two digits.
     */
    public static final String TYPE_MODE_WAVE_V1 = "v1";
    public static final String TYPE_MODE_WAVE_V2 = "v2";
    public static final String TYPE_MODE_WAVE_V3 = "v3";
    public static final String TYPE_MODE_WAVE_V4 = "v4";

    @Override
    public void attachPresenter() {
        presenter = new PreAddPuddingPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_pre_add_pudding;
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    public final void handleExit() {
        // With isReturn false and at least one master, the screen closes and the home page is
        // opened with refresh set to true.
        if (!isReturn && AccountUtil.getMasterCount() > 0) {
            if (isReturn || AccountUtil.getMasterCount() > 0) {
                finish();
                HomePageActivity.launchRefresh(PreAddPuddingActivity.this, true);
            } else {
                AccountUtil.clearCache();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            // When isReturn is set or there are no masters, the user confirms through a dialog;
            // only the exit button clears the account cache and finishes the screen.
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(R.string.title_exit);
            dialog.setMessage(R.string.is_exit);
            dialog.setCancel(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AccountUtil.clearCache();
                    finish();
                }
            });
            dialog.setConfirm(R.string.not_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReturn = getIntent().getBooleanExtra("EXTRA_PREADD_ISRETURN", false);
        isStart = getIntent().getBooleanExtra("EXTRA_PREADD_ISSTART", false);
        Log.d(TAG, "onCreate == " + isReturn + "=" + isStart);
        initStatusBar();
        initView();
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                handleExit();
            }
        });
        // An AccountManager with the app ID set is created only when the account has no masters.
        if (AccountUtil.getMasterCount() == 0) {
            AccountManager accountManager = new AccountManager(RToyApplication.mApp);
            accountManager.setAppID("YOUR_APP_ID");
        }

    }

    public final void initStatusBar() {
        setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, new ColorDrawable(ThemeConfigManager.getInstance()
                .getmThemeColor()).getColor());
    }

    public final void initView() {
        CommonRoundRectangleButton btnScan = (CommonRoundRectangleButton) findViewById(R.id.btn_scan);
        btnScan.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), Color.LTGRAY)
                .setTextColor(Color.WHITE, Color.WHITE).refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scan request code 100, as passed in onViewClick, is
        // handled.
        if (resultCode != RESULT_OK || requestCode != 100) {
            return;
        }

        if (data != null) {
            String result = data.getStringExtra("EXTRA_RESULT");// 二维码图片中包含的内容
            Log.d(TAG, "qrcode: " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // The presenter answers asynchronously through onGotNetConfigMode.
            presenter.getDeviceNetConfigMode(result);
        }
    }

    /**
     * Example: "v1" and "v12" match; "v123", "V1" and "bt" do not; null returns false.
     */
    public static boolean isVoiceMode(String s) {
        if (s == null) {
            return false;
        }
        // The pattern is compiled again on every call.
        Pattern VOICE_MATCHER = Pattern.compile("^v[0-9]{1,2}$");

        return VOICE_MATCHER.matcher(s).matches();
    }

    /**
     * Returns the label for the ap, bt, qr or voice mode, or an empty string for any other mode,
     * including null.
     */
    public static String getConfigModeText(Context context, String mode) {
        Log.d(TAG, "mode === " + mode + "  :  " + mode);
        if (TYPE_MODE_AP.equals(mode)) {
            return context.getResources().getString(R.string.ap_match_net);
        } else if (TYPE_MODE_BT.equals(mode)) {
            return context.getResources().getString(R.string.bl_match_net);
        } else if (TYPE_MODE_QR.equals(mode)) {
            return context.getResources().getString(R.string.qr_match_net);
        } else if (isVoiceMode(mode)) {
            return context.getResources().getString(R.string.voice_match_net);
        }
        return "";
    }

    /**
     * 根据配网方式来启动不同的activity，如果配网方式未支持则不启动activity
     *
     * @param activity 当前使用的activity
     * @param configMode 配网方式
     * @param extra 存放一些配网时需要的数据
     * @return 是否支持该方式的配网
     */
    public static boolean launchConfigMode(Activity activity, boolean isReturn, String configMode,
            String extra, boolean isStart) {
        Log.d(TAG, "mode === " + configMode + "  :  " + extra);
        if (TYPE_MODE_AP.equals(configMode)) {
            ApBindActivity.launch(activity, isReturn, extra, isStart);
            return true;
        } else if (TYPE_MODE_BT.equals(configMode)) {
            PreConnectActivity.launch(activity, isReturn, extra);
            return true;
        } else if (TYPE_MODE_QR.equals(configMode)) {
            QrCodeBindActivity.launch(activity,isReturn, extra, isStart);
            return true;
        } else if (isVoiceMode(configMode)) {
            // Voice mode passes the mode string itself, such as "v3", so the sound screen knows
            // which variant to use.
            SoundBindActivity.launch(activity,isReturn, configMode, extra, isStart);
            return true;
        }
        // Unknown or null modes launch nothing and return false so the caller can report it.
        return false;
    }

    /**
     * 选出配网的方式并进行配网设置
     *
     * @param activity 当前使用的activity
     * @param configModes 配网支持的方式列表
     * @return 是否支持该方式的配网
     */
    public static boolean parseNetConfigMode(Activity activity, boolean isReturn,
            List<String> configModes) {

        // Element 0 is the mode, and the optional element 1 is the extra for the bind screen. For
        // example, ["qr","abc"] opens QrCodeBindActivity with extra "abc", while ["v2"] opens
        // SoundBindActivity with a null extra. isStart is always false here.
        if (configModes == null || configModes.isEmpty()) {
            return false;
        }
        String extra = null;
        if (configModes.size() >= 2) {
            extra = configModes.get(1);
        }
        return launchConfigMode(activity, isReturn,configModes.get(0), extra, false);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PreAddPuddingActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context,boolean isReturn, boolean isStart) {
        Intent intent = new Intent(context, PreAddPuddingActivity.class);
        intent.putExtra("EXTRA_PREADD_ISRETURN", isReturn);
        intent.putExtra("EXTRA_PREADD_ISSTART", isStart);
        // With isReturn, the new task and clear flags make this screen the root of a fresh task.
        if (isReturn) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onGotNetConfigMode(List<String> netConfigModes) {
        // isReturn is passed as false here whatever the field holds; an empty list or an
        // unsupported mode shows a toast.
        if (!parseNetConfigMode(this, false, netConfigModes)) {
            Toaster.show(R.string.cannot_config_net);
        }
    }

    /**
     * Routes each button id to a bind screen with isReturn and isStart false; the QR button passes
     * TYPE_MODE_AP as its extra.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_qrcode:
                QrCodeBindActivity.launch(this, false, TYPE_MODE_AP, false);
                break;
            case R.id.bind_ap:
                ApBindActivity.launch(this, false, null, false);
                break;
            case R.id.bind_bt:
                PreConnectActivity.launch(this, false, null);
                break;
            case R.id.bindWithSpinner:
                // The spinner's selected text becomes the sound mode, so its entries should match
                // the voice mode pattern.
                SoundBindActivity.launch(this, false,
                        ((Spinner) findViewById(R.id.spMode)).getSelectedItem().toString(), null,
                        false);

            default:
                break;
        }
    }

    @OnClick(R.id.btn_scan)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                CaptureActivity.launch4Result(this, 100);
                break;

            default:
                break;
        }
    }

    public boolean isStart;

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent comes first so getIntent returns the new intent; a reused instance does not
        // run onCreate again, so the flags are read here.
        setIntent(intent);
        isReturn = getIntent().getBooleanExtra("EXTRA_PREADD_ISRETURN", false);
        isStart = getIntent().getBooleanExtra("EXTRA_PREADD_ISSTART", false);
        Log.d(TAG, "onNewIntent == " + isReturn + "=" + isStart);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume == " + isReturn + "=" + isStart);
        // Clearing isStart after the launch makes the jump to the home page happen at most once
        // per start flag.
        if (isStart && AccountUtil.isLogin() && AccountUtil.getLoginData().getMasters().size() > 0) {
            HomePageActivity.launch(this, "com.minonix.rtoy.action.receiver.inviteMember");
            isStart = false;
        }

        super.onResume();
    }
}
