/*
 * Entry screen shown before login. On every start it checks a fixed list of runtime permissions
 * and requests any that are missing. Once every requested permission has an answer, it either
 * shows a dialog pointing to system settings, when something was denied, or posts a message to its
 * handler. That message opens the home screen if logged in and otherwise reveals the login and
 * register buttons. permissions, pendingCount, deniedPermissions and dialog are shared between the
 * request, the result callback and the dialog. onCreate fills the list before onStart makes the
 * first check.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.PermissionUtils;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreLoginActivity extends PlusBaseActivity {

    @Bind(R.id.to_login_btn)
    public CommonRoundRectangleButton mToLoginBtn;
    @Bind(R.id.to_register_btn)
    public CommonRoundRectangleButton mToRegisterBtn;
    @Bind(R.id.ll_login_bg)
    public View mBgView;
    @Bind(R.id.buts_view)
    public View mButsView;
    @Bind(R.id.default_bg_view)
    public View mDefaultBgView;

    public static final String TAG = PreLoginActivity.class.getSimpleName();
    /**
     * Filled once in init. requestMissingPermissions checks every entry on each start.
     */
    public ArrayList<String> permissions = new ArrayList<>();//危险权限
    /**
     * Set to the number of permissions requested and decremented once per entry in the result.
     * Reaching zero triggers the decision between navigating and showing the denial dialog.
     */
    public int pendingCount = 0;
    /**
     * Holds each denied permission's display name followed by "、". showDeniedDialog strips the
     * last separator before showing the text.
     */
    public String deniedPermissions = "";
    /**
     * Stays null until initDialog runs, and that only happens when at least one permission is
     * missing.
     */
    public CustomDialog dialog;

    public static final int ACTION_DELAY_0 = 0;
    /**
     * Delay in milliseconds used when every permission is already held on start; its value is 500.
     */
    public static final int ACTION_DELAY_2000 = 500;

    /**
     * The two message codes are handled by PreLoginHandler, one opening the home screen and the
     * other revealing the buttons.
     */
    public static final int ACTION_INTENT_HOME = 1;
    public static final int ACTION_SHOW_LOGIN_VIEW = 2;

    public PreLoginHandler handler;
    /**
     * Set from the "from" extra passed by launch(Context, boolean). When true, the buttons are
     * revealed immediately instead of waiting for the handler.
     */
    public boolean fromExtra;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PreLoginActivity.class));
    }

    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init();
    }

    public final void init() {

        // 添加要处理的权限
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_SMS);
        handler = new PreLoginHandler(this);
        prepareState();
    }

    public final void initView() {
        fromExtra = getIntent().getBooleanExtra("from", false);
        if (fromExtra) {
            showLoginView();
        }
        // The theme color set a few steps later replaces this default, so the final background is
        // the theme color.
        mBgView.setBackgroundColor(getResources().getColor(R.color.pre_login_default_bg_color));
        ThemeConfigManager themeConfigManager = ThemeConfigManager.getInstance();
        int themeColor = themeConfigManager.getmThemeColor();
        Log.d(TAG, "themeColor=" + themeColor);
        mBgView.setBackgroundColor(themeColor);
        // Both buttons get a white background and theme-colored text, and refresh is called once
        // the chained settings are made.
        mToLoginBtn.setBackgroundColor(Color.WHITE, Color.WHITE).setTextColor(themeColor, android.graphics.Color.LTGRAY).refresh();
        mToRegisterBtn.setBackgroundColor(Color.WHITE, Color.WHITE).setTextColor(themeColor, android.graphics.Color.LTGRAY).refresh();

    }

    public final void prepareState() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window; the field is null
        // if no permission was ever missing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes pass through untouched.
        if (requestCode == PermissionUtils.REQUEST_CODE_PERMISSION) {
            // The reset means each batch of results is reported on its own. For example, with
            // three requested, [DENIED, GRANTED, GRANTED] with CAMERA first gives CAMERA's name
            // plus "、", and the count goes 3, 2, 1, 0, then showDeniedDialog runs.
            deniedPermissions = "";
            // An empty result, such as an interrupted request, returns without touching
            // pendingCount, so no navigation or dialog follows from it.
            if (grantResults.length < 1) {
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions = deniedPermissions.concat(PermissionUtils.getPermissionString(permissions[i])) + "、";
                }

                pendingCount--;
                // The check sits inside the loop, but it reaches zero only on the last entry when
                // the result covers exactly the permissions that were counted.
                if (pendingCount == 0) {//待授权的权限都清零
                    if (TextUtils.isEmpty(deniedPermissions)) {//没有拒绝的权限提前跳转
                        sendDelayedAction(ACTION_DELAY_0);
                    } else {//有拒绝的权限
                        showDeniedDialog();
                    }
                }
            }
        }
    }

    public final void showDeniedDialog() {
        // This drops the trailing "、". It runs only with a non-empty string, and the dialog was
        // already created by requestMissingPermissions.
        deniedPermissions = deniedPermissions.substring(0, deniedPermissions.length() - 1);
        dialog.setMessage("您没有授予" + deniedPermissions + "权限，请前往设置授权");
        // This replaces the confirm action set in initDialog. It leaves the dialog showing, so on
        // return from settings onStart sees the dialog is up and skips the permission check.
        dialog.setConfirm("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        // This avoids calling show on a dialog that is already visible when results arrive again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        requestMissingPermissions();
    }

    /**
     * A new dialog is built on each call. Pressing back on it finishes the activity, and its
     * confirm action dismisses the dialog before opening system settings.
     */
    public final void initDialog() {
        dialog = new CustomDialog(this);
        dialog.setCannotClose(true);
        dialog.setOnPressBackListener(new CustomDialog.OnPressBackListener() {
            @Override
            public void onPressBack() {
                PreLoginActivity.this.finish();
            }
        });

        dialog.setConfirm("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreLoginActivity.this.dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }

    public static class PreLoginHandler extends Handler {
        /**
         * The weak reference keeps a pending delayed message from holding the activity in memory.
         */
        public WeakReference<PreLoginActivity> activityRef;

        public PreLoginHandler(PreLoginActivity mActivity) {
            this.activityRef = new WeakReference<>(mActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            PreLoginActivity activity = activityRef.get();
            // A message delivered after the activity is gone or finishing is dropped, so no
            // navigation happens from a dead screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ACTION_INTENT_HOME:
                    activity.openHomeAndFinish();
                    break;
                case ACTION_SHOW_LOGIN_VIEW:
                    activity.showLoginView();
                    break;
            }
        }
    }

    /**
     * 未登录
     */
    public void showLoginView() {
        // This swaps the default background for the button panel. It can run from initView or from
        // the handler, and running it twice is harmless.
        mDefaultBgView.setVisibility(View.GONE);
        mButsView.setVisibility(View.VISIBLE);
        // This logs the milliseconds elapsed since RToyApplication.startTime.
        Log.d("aaaaa", "showLoginView:" + (System.currentTimeMillis() - RToyApplication.startTime));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_pre_login;
    }

    @OnClick({R.id.to_login_btn, R.id.to_register_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.to_login_btn:
                //跳转登录
                LoginActivity.launch(this);
                break;
            case R.id.to_register_btn:
                //注册
                RegisterInputVCodeActivity.launch(this,null);
                break;
            default:
                break;
        }
    }

    /**
     * 请求权限
     */
    public final void requestMissingPermissions() {
        // This collects only the permissions not yet held. For example, if CAMERA and READ_SMS are
        // missing, pendingCount becomes 2 and both are requested in one call.
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(this, permission)) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.isEmpty()) {
            // Nothing is missing, so no dialog is built and the outcome is posted after 500 ms.
            sendDelayedAction(ACTION_DELAY_2000);
        } else {
            initDialog();
            pendingCount = missingPermissions.size();
            PermissionUtils.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), PermissionUtils.REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 延迟后跳转至主界面（已登录）或显示登录界面（未登录）
     */
    public final void sendDelayedAction(int intervalTime) {
        Message msg = Message.obtain();
        // Login state is read when the message is built, not when it is delivered.
        if(AccountUtil.isLogin()){
            msg.what = ACTION_INTENT_HOME;
        }else {
            msg.what = ACTION_SHOW_LOGIN_VIEW;
        }
        handler.sendMessageDelayed(msg, intervalTime);

    }

    /**
     * 启动主界面，并关闭当前界面
     */
    public final void openHomeAndFinish() {
        // Finishing means back from the home screen does not return here.
        HomePageActivity.launch(this);
        this.finish();
    }

    /**
     * The flag is stored under "from", the key initView reads; true reveals the buttons at once.
     */
    public static void launch(Context context, boolean from) {
        Intent intent = new Intent(context, PreLoginActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
