/*
 * Startup screen that asks for a fixed set of runtime permissions and then either opens the home
 * page or reveals the login and register buttons. onCreateView binds the views, applies theme
 * colors and builds the permission list and handler. Then onStart runs checkPermissions, which
 * either posts a delayed message right away or requests the missing permissions. The result
 * callback counts down pendingRequests and, at zero, posts the message or shows a settings dialog
 * naming the denied permissions. MessageHandler reads login state only through the message code
 * chosen when it was sent.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.PermissionUtils;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 预注册和登录统合界面
 */
public class WelcomeFragment extends Fragment {
    public static final String TAG = WelcomeFragment.class.getSimpleName();

    /**
     * Filled by initPermissions during onCreateView and read by checkPermissions in onStart.
     */
    public ArrayList<String> permissions = new ArrayList<>();

    /**
     * The two DELAY values are delays in milliseconds for sendDelayedMessage, and the other two
     * are msg.what codes for MessageHandler.
     */
    public static final int ACTION_DELAY_0 = 0;
    public static final int ACTION_DELAY_2000 = 2000;
    public static final int ACTION_INTENT_HOME = 1;
    public static final int ACTION_SHOW_LOGIN_VIEW = 2;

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

    /**
     * Set to the number of permissions in the last request and reduced once per result entry, so
     * the outcome is decided only on the last entry.
     */
    public int pendingRequests = 0;
    /**
     * Built as display names each followed by "、" and reset at the start of every permission
     * result.
     */
    public String deniedPermissions = "";

    public MessageHandler handler;

    /**
     * Created only when a permission request is made, so it stays null while every permission is
     * already granted.
     */
    public CustomDialog permissionDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.act_pre_login, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initPermissions();
        return rootView;
    }

    /**
     * Also creates the handler, so this must run before checkPermissions can reach
     * sendDelayedMessage.
     */
    public final void initPermissions() {
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_SMS);
        handler = new MessageHandler(this);
    }

    /**
     * Static, with only a weak reference to the fragment, so a message still queued during its
     * delay does not keep the fragment reachable.
     */
    public static class MessageHandler extends Handler {

        public WeakReference<WelcomeFragment> fragmentRef;

        public MessageHandler(WelcomeFragment fragment) {
            fragmentRef = new WeakReference<WelcomeFragment>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            WelcomeFragment fragment = fragmentRef.get();
            // Skips the message when the fragment has been collected or the host activity is gone
            // or closing, which can happen during the 2000 ms delay.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ACTION_INTENT_HOME:
                    // Shows the home page in or from the host activity; see removeFragment().
                    removeFragment(fragment);
                    break;
                case ACTION_SHOW_LOGIN_VIEW:
                    fragment.showLoginView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * While the permission dialog is up, no new check or request is made. Once the dialog has been
     * dismissed, the next onStart checks again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        checkPermissions();
    }

    /**
     * Only missing permissions are requested. For example, if CAMERA and READ_SMS are missing,
     * pendingRequests becomes 2 and both go out in one request with code 1. With none missing, the
     * 2000 ms message is posted instead.
     */
    public final void checkPermissions() {
        ArrayList<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(getActivity(), permission)) {
                requestPermissions.add(permission);
            }
        }
        if (requestPermissions.isEmpty()) {
            sendDelayedMessage(ACTION_DELAY_2000);
            return;
        }
        // The dialog must exist before results arrive, because showPermissionDeniedDialog uses it
        // without a null check.
        initDialog();
        pendingRequests = requestPermissions.size();
        requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), 1);
    }

    /**
     * The dialog cannot be closed normally. Back finishes the host activity, and the confirm
     * button dismisses the dialog and opens system settings.
     */
    public final void initDialog() {
        permissionDialog = new CustomDialog(getActivity());
        permissionDialog.setCannotClose(true);
        permissionDialog.setOnPressBackListener(new CustomDialog.OnPressBackListener() {
            @Override
            public void onPressBack() {
                getActivity().finish();
            }
        });
        permissionDialog.setConfirm("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionDialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    public final void sendDelayedMessage(int delayed) {
        Message message = Message.obtain();
        // The login state is read when the message is posted, not when it is handled after the
        // delay.
        if (AccountUtil.isLogin()) {
            // 如果已登录
            message.what = ACTION_INTENT_HOME;
        } else {
            // 如果没有登录
            message.what = ACTION_SHOW_LOGIN_VIEW;
        }
        handler.sendMessageDelayed(message, delayed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one used in checkPermissions, is handled here.
        if (requestCode != 1) {
            return;
        }
        deniedPermissions = "";
        // An empty result array leaves pendingRequests unchanged, so nothing is posted and no
        // dialog appears.
        if (grantResults.length < 1) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Each denied entry appends its name and a separator. Two denials give "A、B、",
                // with a trailing separator that showPermissionDeniedDialog strips.
                deniedPermissions = deniedPermissions.concat(PermissionUtils.getPermissionString(permissions[i])) + "、";
            }
            --pendingRequests;
            // The message is sent only once all results are in: with no denials it posts with zero
            // delay, otherwise it shows the dialog.
            if (pendingRequests == 0) {
                if (TextUtils.isEmpty(deniedPermissions)) {
                    sendDelayedMessage(ACTION_DELAY_0);
                } else {
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    public final void showPermissionDeniedDialog() {
        // Drops the trailing "、", turning "A、B、" into "A、B". deniedPermissions must not be empty
        // here, which the caller ensures.
        deniedPermissions = deniedPermissions.substring(0, deniedPermissions.length() - 1);
        permissionDialog.setMessage("您没有授予" + deniedPermissions + "权限，请前往设置授权");
        // This confirm action replaces the one from initDialog and does not dismiss, so the dialog
        // stays showing and onStart skips rechecking on return from settings.
        permissionDialog.setConfirm("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its fragment.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Bound to both buttons by the view binder. Either choice launches its screen and finishes the
     * host activity, so the welcome screen is not kept behind it.
     */
    @OnClick({R.id.to_login_btn, R.id.to_register_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.to_login_btn:
                LoginActivity.launch(getActivity());
                getActivity().finish();
                break;
            case R.id.to_register_btn:
                RegisterInputVCodeActivity.launch(getActivity(), null);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    public void showLoginView() {
        mDefaultBgView.setVisibility(View.GONE);
        mButsView.setVisibility(View.VISIBLE);
    }

    public final void initView() {
        // A true "from" argument shows the buttons at once instead of waiting for the delayed
        // ACTION_SHOW_LOGIN_VIEW message.
        if (getArguments() != null && getArguments().getBoolean("from", false)) {
            showLoginView();
        }
        mBgView.setBackgroundColor(getResources().getColor(R.color.pre_login_default_bg_color));
        int mThemeColor = ThemeConfigManager.getInstance().getmThemeColor();
        Log.d(TAG, "themeColor="+mThemeColor);

        // The theme color from ThemeConfigManager replaces the default background color set just
        // above.
        mBgView.setBackgroundColor(mThemeColor);
        mToLoginBtn.setBackgroundColor(Color.WHITE, Color.WHITE)
                .setTextColor(mThemeColor, Color.LTGRAY).refresh();
        mToRegisterBtn.setBackgroundColor(Color.WHITE, Color.WHITE)
                .setTextColor(mThemeColor, Color.LTGRAY).refresh();
    }

    /**
     * In a HomePageActivity the fragment is removed; any other host opens the home page and closes.
     */
    public final void removeFragment() {
        if (getActivity() instanceof HomePageActivity) {
            ((HomePageActivity) getActivity()).removeWelcomeFragment();
        } else {
            startActivity(new Intent(getActivity(), HomePageActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Static entry point used by MessageHandler, which only holds the fragment through its weak
     * reference.
     */
    public static void removeFragment(WelcomeFragment fragment) {
        fragment.removeFragment();
    }

    public static CustomDialog getPermissionDialog(WelcomeFragment fragment) {
        return fragment.permissionDialog;
    }
}
