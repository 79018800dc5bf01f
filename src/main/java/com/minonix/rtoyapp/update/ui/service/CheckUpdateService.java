/*
 * Checks the server for a newer version of this app at most once per 8 hours unless the caller
 * asks to bypass the limit. onStartCommand passes each non-null Intent to onHandleIntent on the
 * calling thread. That method checks the network and the stored last-check time, then calls
 * checkAppUpdate. On success the result is wrapped in a BaseResponse and handed to
 * UpgradeDialogActivity, and the service then stops itself. The last-check preference is shared
 * with UpgradeDialogActivity, which resets it to 0 after showing a dialog that cannot be declined.
 */
package com.minonix.rtoyapp.update.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CheckUpdateModule;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.network.BaseResponse;
import com.minonix.rtoyapp.update.model.UpdateModel;
import com.minonix.rtoyapp.update.model.UpdateModelImpl;
import com.minonix.rtoyapp.update.ui.activity.UpgradeDialogActivity;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckUpdateService extends Service {
    /**
     * Holds the wall-clock milliseconds of the last request; also written by
     * UpgradeDialogActivity.
     */
    public static final String PREF_KEY_LAST_CHECK_TIME = "key_last_check_update";
    public static final String KEY_IS_ONLY_FORCE_UOPDATE = "KEY_IS_ONLY_FORCE_UOPDATE";
    public UpdateModel updateModel;
    public boolean onlyForceUpdate;
    public BaseResponse<List<CheckUpdateRspData>> updateResponse;

    private static final String TAG = "CheckUpdateService";

    /**
     * Sends no bypass flag, so this start is subject to the 8-hour limit.
     */
    public static void launch(Context ctx, boolean isOnlyForce) {
        final Intent intent = new Intent(ctx, CheckUpdateService.class);
        intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, isOnlyForce);
        ctx.startService(intent);
    }

    public static void launch(Context ctx, boolean isBackGroundCheck, boolean isOnlyForceUpdate) {
        final Intent intent = new Intent(ctx, CheckUpdateService.class);
        // true skips the 8-hour limit in onHandleIntent.
        intent.putExtra("EXTRA_USER_FORCE_CHECK_UPDATE", isBackGroundCheck);
        intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, isOnlyForceUpdate);
        ctx.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[CheckUpdateService] onDestory");
    }

    /**
     * The request describes only this app's package, version name and version code, plus the user
     * id and network state; updateModel must already be set by onHandleIntent.
     */
    public void checkAppUpdate() {
        Log.d(TAG, "check app updating......");
        CheckUpdateReqData checkUpdateReqData = new CheckUpdateReqData();
        checkUpdateReqData.setClientId(AccountUtil.getUserId());
        checkUpdateReqData.setNet(NetworkUtil.getNetState(BaseApplication.mApp));
        CheckUpdateModule checkUpdateModule = new CheckUpdateModule();
        checkUpdateModule.setName(UpdateUtil.getPackageName(BaseApplication.mApp));
        checkUpdateModule.setVname(UpdateUtil.getVersionName(BaseApplication.mApp));
        checkUpdateModule.setVcode(UpdateUtil.getVersionCode(BaseApplication.mApp));
        final List<CheckUpdateModule> checkUpdateModuleList = new ArrayList<>();
        checkUpdateModuleList.add(checkUpdateModule);
        checkUpdateReqData.setModules(checkUpdateModuleList);
        updateModel.checkUpdate(checkUpdateReqData, new CommonResultListener<List<CheckUpdateRspData>>() {
            @Override
            public void onResultSuccess(List<CheckUpdateRspData> result) {
                // A result code of 0 is set on the wrapper because the activity receives a whole
                // BaseResponse, not just the list.
                BaseResponse response = new BaseResponse();
                response.setData(result);
                response.setResult(0);
                updateResponse = response;
                showUpgradeDialog();
                stopSelf();
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.e(TAG, "check update error:" + errorCode);
                // On failure no dialog is launched; the last-check time written before the request
                // still stands.
                updateResponse = null;
                stopSelf();
            }
        });
    }

    /**
     * Not an IntentService: this runs on whatever thread calls onStartCommand, and the network
     * result arrives through the listener.
     */
    public void onHandleIntent(Intent intent) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Log.d(TAG, "[CheckUpdateService] has no net!");
            return;
        }
        if (updateModel == null) {
            updateModel = new UpdateModelImpl(this);
        }


        // The default of 0 means a first-ever check always passes the time gate.
        long lastCheckTime = SharedPreferencesUtil.getLongValue(PREF_KEY_LAST_CHECK_TIME, 0L);
        final long curTime = System.currentTimeMillis();
        // Math.abs makes a clock set backwards still count as elapsed time.
        final long checkPeriod = Math.abs(curTime - lastCheckTime);
        final DecimalFormat decimalFormat = new DecimalFormat();
        // Used only for the log: 9,000,000 ms gives 2.5 hours.
        final double time = checkPeriod * 1.0 / (60 * 60 * 1000) * 1.0;
        Log.d(TAG, "[CheckUpdateService] last check update time:" + decimalFormat.format(time) + "h");
        boolean isBackgroundCheck = intent.getBooleanExtra("EXTRA_USER_FORCE_CHECK_UPDATE", false);
        onlyForceUpdate = intent.getBooleanExtra(KEY_IS_ONLY_FORCE_UOPDATE, false);
        // 8 * 60 * 60 * 1000 = 28,800,000 ms, which fits in an int before comparison with the
        // long.
        if (checkPeriod < 8 * 60 * 60 * 1000 && !isBackgroundCheck) {
            Log.d(TAG, "[CheckUpdateService] do nothing!");
        } else {
            Log.d(TAG, "[CheckUpdateService] 8 hour or isUserForce,check update...");
            // Stored before the request, so a failed request still blocks the next check for 8
            // hours.
            SharedPreferencesUtil.setLongValue(PREF_KEY_LAST_CHECK_TIME, curTime);
            checkAppUpdate();
        }
    }


    public final void showUpgradeDialog() {
        Log.d(TAG, "show update grade dialog");
        UpgradeDialogActivity.launch(BaseApplication.mApp, updateResponse, onlyForceUpdate);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent is ignored, so no check runs for that start.
        if (intent != null) {
            onHandleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
