/*
 * Application entry point. It records the start time in attachBaseContext and sets mApp in
 * onCreate. Only in the process named "com.minonix.rtoyapp" does it configure the SDK environment,
 * the cache, the version and channel, and the account details, then start the push SDK and
 * MasterStateManager polling. Other processes of the app skip all of this.
 */
package com.minonix.rtoyapp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.common.ChannelUtil;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.sdk.GsonUtils;
import com.minonix.sdk.MinonixBaseApplication;
import com.minonix.sdk.account.AccountManager;
import com.squareup.leakcanary.LeakCanary;

import java.util.List;

public class RToyApplication extends MinonixBaseApplication {
    public static final String TAG = RToyApplication.class.getSimpleName();


    /**
     * Set in onCreate before any initialisation, because MasterStateManager and ThemeConfigManager
     * read it in their constructors.
     */
    public static RToyApplication mApp;

    public static long startTime;

    /**
     * 重要! 设置PACKAGE_ID,遵循sdk中名字规则,和工程中的包名无关
     */
    public static final String PACKAGE_ID = "rtoy.app";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Recorded after super.attachBaseContext returns and before onCreate runs.
        startTime = System.currentTimeMillis();
    }

    public final void initSdk() {
        Log.d(TAG, "initMain");
        new AccountManager(this).setPackageID(PACKAGE_ID);
        int typeEnv;
        // Both comparisons use fixed literals, and "online" equals neither "dev" nor "test", so as
        // written typeEnv is always 2; that value is then also stored in SharedPreferences.
        if (TextUtils.equals("online", "dev")) {
            typeEnv = 0;
        } else if (TextUtils.equals("online", "test")) {
            typeEnv = 1;
        } else {
            typeEnv = 2;
        }
        com.minonix.basic.AppConfig.chooseEnvCfg(typeEnv);
        //记录编译环境变量
        SharedPreferencesUtil.setTypeEnv(typeEnv);

        try {
            //初始化网络缓存reservoir
            Reservoir.init(this, 1024 * 5000L, GsonUtils.getGson());
        } catch (Exception e) {
            Log.e(TAG, "init reservoir FAILED", e);
        }

        try {
            // If the package is not found, the remaining assignments, channel included, are
            // skipped and the exception is printed.
            com.minonix.basic.AppConfig.CLIENT_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            com.minonix.basic.AppConfig.CLIENT_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            //获取渠道
            com.minonix.basic.AppConfig.APP_CHANNEL_NAME = ChannelUtil.getChannelName(this);
            com.minonix.basic.AppConfig.APP_CHANNEL_NUMBER = ChannelUtil.getChannelNumber(this);
            Log.d(TAG, "channel_name:" + com.minonix.basic.AppConfig.APP_CHANNEL_NAME + " channel_num:" + com.minonix.basic.AppConfig.APP_CHANNEL_NUMBER);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String defaultAppId = "YOUR_APP_ID";
        AccountManager sAccountManager = new AccountManager(this);
        // A logged-in user gets their user id, token, current master id and that master's app id,
        // with defaultAppId used when there is no current master. A logged-out user gets empty
        // user info and defaultAppId, and no device id is set.
        if (AccountUtil.isLogin()) {
            LoginData loginData = AccountUtil.getLoginData();
            sAccountManager.setUserInfo(loginData.getUserId(), loginData.getToken());
            sAccountManager.setDeviceId(AccountUtil.getCurrentMasterId());
            sAccountManager.setAppID(AccountUtil.getCurrentMaster() != null ? AccountUtil.getCurrentMaster().getAppId() : defaultAppId);
        } else {
            sAccountManager.setUserInfo("", "");
            sAccountManager.setAppID(defaultAppId);
        }
    }

    public final void initPush() {
        Log.d(TAG, "initPush");
        //初始化推送SDK
        PushMessageManager.getInstance().initGetTui(this);

        //初始化状态管理者
        MasterStateManager.getInstance().init();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;

        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }

        //运行在主进程
        String processName = getProcessName(this);
        Log.d(TAG, "onCreate processName=" + processName);
        // A null process name, returned when getProcessName finds no match, also skips
        // initialisation.
        if ("com.minonix.rtoyapp".equals(processName)) {
            initSdk();
            initPush();
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when that list is null or no matching entry has a non-null name.
     */
    public final String getProcessName(Context cxt) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }
}
