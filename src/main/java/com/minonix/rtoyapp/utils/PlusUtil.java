/*
 * Groups account-related helpers: judging whether the current master is mid-update from a stored
 * start time, logging out by clearing cached account data and opening the login screen, and
 * showing the user's avatar. The update check and its reset both go through SharedPreferencesUtil,
 * so they share one stored start time.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.sdk.account.AccountManager;

public class PlusUtil {

    //判读当前master 是否正在发生升级。
    public static boolean isMasterUpdateing() {
        if (AccountUtil.getCurrentMaster() != null) {
            // A stored -1 means no update is in progress. Otherwise a start time t counts as
            // updating until t plus 600,000 ms: a check at t+599,999 returns true and one at
            // t+600,000 returns false.
            long startTime = SharedPreferencesUtil.getMasterUpdingStartTime();
            // 升级开始后 10 分钟内视为仍在升级
            if (startTime != -1 && System.currentTimeMillis() - startTime < 600000L) {

                return true;
            }
        }
        return false;
    }


    public static void logout(Activity context, final boolean needRequest) {
        // Clears every shown notification first, then runs the same steps as logoutDirect.
        NotifyManager.getInstance().clearAllNotify();
        logoutDirect(context);
    }

    public static void logoutDirect(Activity context) {
        // The cached account data is cleared before the login screen opens, and the showLogin
        // broadcast lets other screens react to the logout.
        AccountUtil.clearCache();
        LoginActivity.launch(context, true);
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.rtoy.action.showLogin"));
        AccountManager accountManager = new AccountManager(RToyApplication.mApp);
        accountManager.setAppID("YOUR_APP_ID");
    }


    public static void getMasterUpdateFeature(Context context) {

    }

    //手段master更新数据之后重置更新时间。
    public static void resetMasterUpdating() {
        SharedPreferencesUtil.resetMasterUpdateingTime();
    }

    public static void showUserHeadImage(ImageView headIv) {
        LoginData loginData = SerialUtil.readLoginData();
        // Prefers the local avatar file path and falls back to the avatar value. The view is left
        // unchanged when both are empty or no login data is stored.
        if (loginData != null) {
            String filePath = loginData.getAvatarFilePath();
            if(TextUtils.isEmpty(filePath)){
                filePath = loginData.getAvatar();
            }
            if(TextUtils.isEmpty(filePath)){
                return;
            }
            ImageLoadUtil.showImage(filePath, headIv, R.drawable.avatar_default);
        }
    }
}
