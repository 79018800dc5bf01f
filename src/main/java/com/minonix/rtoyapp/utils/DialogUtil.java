/*
 * Builds, configures and shows the app's dialogs for Wi-Fi setup, confirmations, cache clearing,
 * logout and update prompts, each through one static call with no shared state. Most methods
 * construct a dialog from the Activity, set the title, message, button texts and listeners, and
 * then call show(). Many wrap those steps in a try/catch that only prints the stack trace and
 * still returns the dialog, so a caller may get back a dialog that never appeared. Listeners are
 * handed to the dialog classes as given, except where a wrapper checks them for null first.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.support.annotation.StringRes;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.DataCleanManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.dialog.BaseDialog;
import com.minonix.rtoyapp.common.dialog.ChoiceWifiDialog;
import com.minonix.rtoyapp.common.dialog.ConfigWifiFailedDialog;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.GuideDialog;
import com.minonix.rtoyapp.common.dialog.IKnowDialog;

import java.util.List;

/**
 * dialog tools
 */
public class DialogUtil {

    /**
     * 配置wifi
     */
    public static ChoiceWifiDialog showConfigWifiDialog(Activity context, DialogInterface.OnClickListener confirmListener, List<ScanResult> wifis, String wifiName) {
        // The dialog is created outside the try, so a failure in the constructor reaches the
        // caller. A failure in setConfirm or show is swallowed, and the unshown dialog is still
        // returned.
        ChoiceWifiDialog dialog = new ChoiceWifiDialog(context, wifis, wifiName);
        try {
            dialog.setConfirm(confirmListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 配置wifi
     */
    public static Dialog showGuideDialog(Activity context, boolean shouldVerify, @StringRes int wifiName) {
        // Unlike most methods here this has no try/catch, so an exception from building or showing
        // the guide reaches the caller.
        BaseDialog dialog = new GuideDialog(context, shouldVerify, wifiName);
        dialog.show();
        return dialog;
    }

    public static Dialog showWifiPwdIsNullDialog(Activity context, DialogInterface.OnClickListener confirmListener) {
        CustomDialog customDialog = new CustomDialog(context);
        try {
            customDialog.setTitle(R.string.title_notify);
            customDialog.setMessage(R.string.wifi_name_not_null_tips);
            customDialog.setConfirm(R.string.butn_confirm, confirmListener);
            // Cancel gets a null listener, so only the confirm button runs caller code.
            customDialog.setCancel(R.string.butn_cancel, null);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customDialog;
    }

    /**
     * 配置wifi失败
     */
    public static ConfigWifiFailedDialog showConfigWifiFailedDialog(Activity context, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener share) {
        ConfigWifiFailedDialog dialog = new ConfigWifiFailedDialog(context);
        try {
            // Set before show(), so the dialog is already non-cancelable when it appears; the
            // share listener is wired to the dialog's skip button.
            dialog.setCancelable(false);
            dialog.setConfirm(confirmListener);
            dialog.setCancel(cancelListener);
            dialog.setSkip(share);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * @param dismissRunnable 点击dismiss后执行的runnable
     */
    public static void showIKnowDialog(final Activity context, String title, String message, String cancelLabel, final Runnable dismissRunnable) {
        // Nothing is returned, so the caller learns that the dialog closed only through
        // dismissRunnable; a null runnable is skipped.
        try {
            final IKnowDialog dialog = new IKnowDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancel(cancelLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The cancel button dismisses the dialog itself, which in turn fires the
                    // dismiss listener registered below.
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Registered after show(); it still fires for any later dismissal, from the button or
            // otherwise.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissRunnable != null) {
                        dismissRunnable.run();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除成员
     */
    public static void showRemoveMemberDialog(final Activity context, String member, DialogInterface.OnDismissListener onDismissListener) {
        try {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setDismissIsCancel(true);
            dialog.setTitle(R.string.title_notify_t);
            // The member argument is shown as the message text itself, not formatted into a
            // resource string.
            dialog.setMessage(member);
            // Confirm has a null click listener, so any follow-up work has to come from the
            // onDismissListener set next.
            dialog.setConfirm(context.getString(R.string.butn_confirm), null);
            dialog.setOnDismissListener(onDismissListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除app 缓存
     *
     * @param context
     * @param confirmListener
     */
    public static void showClearAppCacheDialog(Activity context, final DialogInterface.OnClickListener confirmListener) {
        // A zero or negative size means there is nothing to clear: a toast is shown instead, no
        // dialog is created, and confirmListener never runs.
        long appCacheSize = DataCleanManager.getAppCacheSize();
        if (appCacheSize <= 0) {
            Toaster.show(R.string.clear_app_cache_not_need);
        } else {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.setMessageLeftGravity();
            customDialog.setTitle(R.string.clear_app_cache_title);
            customDialog.setMessage(R.string.clear_app_cache_content);
            // The wrapper lets confirmListener be null; when it is present, it receives the same
            // dialog and which values.
            customDialog.setConfirm(R.string.clear_app_cache, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog, which);
                    }
                }
            });
            customDialog.setCancel(R.string.butn_cancel, null);
            customDialog.show();
        }
    }

    /**
     * 注销登录确认
     *
     * @param context
     * @param confirmListener
     */
    public static void showLogoutDialog(Activity context, final DialogInterface.OnClickListener confirmListener) {
        // No try/catch here, so an exception from building or showing the dialog propagates to the
        // caller.
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitle(R.string.logout_title);
        customDialog.setMessage(R.string.logout_content);
        customDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, which);
                }
            }
        });
        customDialog.setCancel(R.string.butn_cancel, null);
        customDialog.show();
    }

    /**
     * 确认对话框
     *
     * @param activity
     * @param listener
     * @param message
     * @return
     */
    public static CustomDialog showConfirmDialog(Activity activity, final DialogInterface.OnClickListener listener, int message) {
        // Fills in the generic notice title and confirm label: showConfirmDialog(a, l, m) is the
        // same as showConfirmDialog(a, l, R.string.title_notify, R.string.butn_confirm, m).
        return showConfirmDialog(activity, listener, R.string.title_notify, R.string.butn_confirm, message);
    }

    /**
     * 确认对话框
     *
     * @param activity
     * @param listener
     * @param title
     * @param okText
     * @param message
     * @return
     */
    public static CustomDialog showConfirmDialog(Activity activity, final DialogInterface.OnClickListener listener, int title, int okText,
                                                 int message) {
        // Only a confirm button is configured; unlike showConfirmCancelDialog, no cancel button is
        // set.
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setConfirm(okText, listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * 确认/取消对话框
     */
    public static CustomDialog showConfirmCancelDialog(Activity activity, int title, int okText, DialogInterface.OnClickListener listener,
                                                       int cancelText, DialogInterface.OnClickListener cancelListener, int message,
                                                       boolean cannotClose) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setConfirm(okText, listener);
            dialog.setCancel(cancelText, cancelListener);
            // Set last, after both buttons, so the flag is in place before show().
            dialog.setCannotClose(cannotClose);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * 重启主设备对话框
     *
     * @param activity
     * @param listener
     * @param masterName
     * @return
     */
    public static CustomDialog showRestartMasterDialog(Activity activity, final DialogInterface.OnClickListener listener, String masterName) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.restart_master_device);
            // masterName fills the format argument of restart_master_content through
            // Resources.getString(id, formatArgs).
            String content = activity.getResources().getString(R.string.restart_master_content, masterName);
            dialog.setMessage(content);
            dialog.setConfirm(R.string.butn_confirm, listener);
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }


    public static Dialog showResendFailDialog(Activity context, DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener) {
        // Same pattern as showGuideUpdateAppDialog: caller listeners on both buttons, and the
        // dialog is returned even if show() failed.
        CustomDialog customDialog = new CustomDialog(context);
        try {
            customDialog.setTitle(R.string.config_wifi_sound_tips);
            customDialog.setMessage(R.string.config_wifi_sound_content);
            customDialog.setConfirm(R.string.config_wifi_sound_confirm, confirmListener);
            customDialog.setCancel(R.string.config_wifi_sound_cancel, cancelListener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customDialog;
    }

    public static Dialog showGuideUpdateAppDialog(Activity context, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        CustomDialog customDialog = new CustomDialog(context);
        try {
            customDialog.setTitle(R.string.update_app_tips);
            customDialog.setMessage(R.string.update_app_content);
            customDialog.setConfirm(R.string.update_app_confirm, confirmListener);
            customDialog.setCancel(R.string.update_app_cancel, cancelListener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customDialog;
    }
}
