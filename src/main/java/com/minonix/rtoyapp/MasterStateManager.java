/*
 * Keeps the current master device's playback status and the account's device list up to date by
 * polling through a main-looper Handler. init registers for three push types and queues both
 * requests. handleMessage sends them through ResourceManager and DeviceManager, and each result
 * listener schedules the next request, so every poll round is started by the callback of the one
 * before. Status results are stored in masterStatusData and posted on EventBus. A network-failure
 * result stops polling until networkReceiver sees a connection, and scheduleMessage keeps at most
 * one pending message per type.
 */
package com.minonix.rtoyapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.PlayInfoContent;
import com.minonix.rtoyapp.model.data.PlayInfoExtras;
import com.minonix.rtoyapp.push.EPushMessageType;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;

import de.greenrobot.event.EventBus;

public class MasterStateManager implements Handler.Callback {
    /**
     * Built eagerly when the class loads. The constructor reads RToyApplication.mApp and calls
     * ThemeConfigManager.getInstance(), whose constructor reads mApp's resources, so this class
     * must first be used after the application's onCreate has set mApp.
     */
    public static final MasterStateManager instance = new MasterStateManager();

    private static final String TAG = "MasterStateManager";

    public static MasterStateManager getInstance() {
        return instance;
    }

    public Context context;
    public Handler handler;

    public ThemeConfigManager mThemeConfigManager;

    public MasterStatusData masterStatusData;

    /**
     * These two what codes are the only ones handleMessage acts on; any other code falls through
     * the switch and is ignored.
     */
    private static final int MSG_REQUEST_STATUS = 110;
    private static final int MSG_REQUEST_DEVICE_LIST = 111;

    public ResourceManager resourceManager;
    public DeviceManager deviceManager;

    public MasterStatusData getMasterStatusData() {
        return masterStatusData;
    }

    public MasterStateManager() {
        resourceManager = new ResourceManager(RToyApplication.mApp);
        deviceManager = new DeviceManager(RToyApplication.mApp);
        mThemeConfigManager = ThemeConfigManager.getInstance();
        // Bound to the main looper, so handleMessage and every request it starts run on the main
        // thread, whichever thread calls scheduleMessage.
        handler = new Handler(Looper.getMainLooper(), this);
        context = RToyApplication.mApp;
    }

    /**
     * Returns null when nothing is playing. Otherwise it copies fields from the playing content,
     * storing catid as pid and cname as categoryName.
     */
    public HomePageCenterData getPlayingHomePageData() {
        HomePageCenterData homePageCenterData = null;
        PlayInfoContent playInfoContent = getPlayInfoContent();
        if (playInfoContent != null) {
            homePageCenterData = new HomePageCenterData();
            homePageCenterData.setTitle(playInfoContent.getTitle());
            homePageCenterData.setId(playInfoContent.getId());
            homePageCenterData.setPid(playInfoContent.getCatid());
            homePageCenterData.setCateImageUrl(playInfoContent.getCateImageUrl());
            homePageCenterData.setFavoriteId(playInfoContent.getFavoriteId());
            homePageCenterData.setCategoryName(playInfoContent.getCname());
        }
        return homePageCenterData;
    }

    /**
     * Walks masterStatusData, then its play info, then the extras, and returns null as soon as any
     * link is missing, so callers need only one null check.
     */
    public final PlayInfoContent getPlayInfoContent() {
        PlayInfoContent playInfoContent = null;
        if (masterStatusData != null && masterStatusData.getPlayinfo() != null) {
            PlayInfoExtras playInfoExtras = masterStatusData.getPlayinfo().getExtras();
            if (playInfoExtras != null) {
                playInfoContent = playInfoExtras.getContent();
            }
        }
        return playInfoContent;

    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        Log.d(TAG, "handleMessage what=" + what);
        switch (what) {
            case MSG_REQUEST_STATUS: {
                // With no current master there is nothing to query, and no retry is scheduled;
                // polling starts again once the device list sets a master, or through a push, a
                // network change or triggerRequestStatus.
                if (!TextUtils.isEmpty(AccountUtil.getCurrentMasterId())) {
                    resourceManager.getPlayState("device", masterStatusListener);
                } else {
                    Log.d(TAG, "current master id is empty! do nothing!");
                }
            }
            break;
            case MSG_REQUEST_DEVICE_LIST: {
                //获取主题配置
                mThemeConfigManager.getThemeConfig();
                //判断用户是否登录
                if (AccountUtil.isLogin()) {
                    // The theme is fetched on every device-list request, even when the user is not
                    // logged in. When not logged in, nothing here schedules another device-list
                    // request.
                    deviceManager.getDeviceList(false, deviceListListener);
                } else {
                    Log.d(TAG, "user do not login! do nothing!");
                }
            }
            break;
        }
        return false;
    }

    public CommonResultListener<MasterStatusData> masterStatusListener = new CommonResultListener<MasterStatusData>() {

        @Override
        public void onResultSuccess(MasterStatusData data) {
            Log.d(TAG, "mMasterStatusResultListener onResultSuccess");
            // A null result keeps the previous masterStatusData and posts no event, but the poll
            // still continues below.
            if (data != null) {
                masterStatusData = data;
                notifyStatusChanged(data);
            } else {
                Log.e(TAG, "onResultSuccess data is null!");
            }
            //不管请求成功还是失败，5秒后再次请求
            scheduleMessage(MSG_REQUEST_STATUS, 5 * 1000);
        }

        @Override
        public void onResultFailed(int result) {
            // -5001 is the one code this listener treats as a network failure. Every other code,
            // host errors included, retries after 5 s, while -5001 schedules nothing and waits for
            // networkReceiver.
            if (result != -5001) {
                //如果是主机异常等其他情况，仍按5S请求一次
                Log.d(TAG, "normal error! wait 5000ms retry!");
                scheduleMessage(MSG_REQUEST_STATUS, 5 * 1000);
            } else {
                //如果network failed 等待network ok
                Log.d(TAG, "net error! wait network!");
                try {
                    // A failure to register is caught and printed, and then no receiver will
                    // restart polling.
                    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public CommonResultListener<DeviceListData> deviceListListener = new CommonResultListener<DeviceListData>() {

        @Override
        public void onResultSuccess(DeviceListData data) {
            // An empty list retries after 60 s, twelve times the 5 s used after request errors.
            if (data == null || data.getMcids().size() == 0) {//为空
                Log.e(TAG, "getDeviceList is empty! wait...");
                //拉取主从失败那么请求轮询再次去重试
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 60 * 1000);
            } else {
                Log.d(TAG, "getDeviceList:" + data.getMcids().size());
                //更新主从机列表
                LoginData loginData = AccountUtil.getLoginData();
                if (loginData != null) {
                    // The fetched masters replace the stored list, both in memory and in the
                    // persisted login data, before the current master is checked.
                    loginData.setMasters(data.getMcids());//更新登录信息内存值
                    AccountUtil.setLoginData(loginData);//更新登录信息
                    //如果当前主机不存在，则选一个新的主机
                    if (TextUtils.isEmpty(AccountUtil.getCurrentMasterId())) {
                        // The first entry of the new list is chosen only when no master is
                        // selected; an existing selection is kept.
                        AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
                    }
                    // A master is now set (getCurrentMasterId picks the first one itself), so the
                    // status poll, which stops while there is none, can start.
                    scheduleMessage(MSG_REQUEST_STATUS, 0);
                } else {//登陆无数据，异常
                    // With no login data, neither request is scheduled again from here.
                    Log.e(TAG, "no login!");
                }
            }
        }

        @Override
        public void onResultFailed(int result) {
            if (result != -5001) {
                Log.d(TAG, "get device list normal error! wait 5000ms retry!");
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 5 * 1000);
            } else {
                //如果network failed 等待network ok
                Log.d(TAG, "net error! wait network!");
                try {
                    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public PushMessageManager.PushMessageListener pushListener = new PushMessageManager.PushMessageListener() {
        @Override
        public void onReceiveNewMessage(EPushMessageType type) {
            Log.d(TAG, "onReceiveNewMessage type:" + type);
            // A player-state push asks for the status after 2 s and replaces any pending poll, so
            // the next poll can come sooner than the usual 5 s.
            if (EPushMessageType.Player_State_Changed == type) {
                scheduleMessage(MSG_REQUEST_STATUS, 2 * 1000);
            } else if (EPushMessageType.Account_Attach_Device == type) { //绑定设备
                // Attach and detach pushes both fetch the device list at once, which also
                // refetches the theme and, on success, restarts the status poll.
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 0);
            } else if (EPushMessageType.Account_Detach_Device == type) { //解绑设备
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 0);
            } else {
                Log.e(TAG, "error type:" + type + " dispatched!");
            }
        }
    };

    public void init() {
        Log.d(TAG, "init begin");
        // Only these three types are registered; the listener's else branch logs any other type it
        // is handed.
        PushMessageManager.getInstance().addPushMessageListener(pushListener,
                EPushMessageType.Player_State_Changed, EPushMessageType.Account_Attach_Device,
                EPushMessageType.Account_Detach_Device);

        // Both requests start at once; the status request does nothing until a master id exists,
        // and the device-list request, which sets one, requests the status again.
        scheduleMessage(MSG_REQUEST_STATUS, 0);
        scheduleMessage(MSG_REQUEST_DEVICE_LIST, 0);
    }

    /**
     * True only when play content exists and both ids match; for example, isPlaying(3, 7) is false
     * for content with catid 3 and id 8.
     */
    public boolean isPlaying(int categoryId, int id) {
        PlayInfoContent playInfoContent = getPlayInfoContent();
        return playInfoContent != null && playInfoContent.getCatid() == categoryId && playInfoContent.getId() == id;
    }

    /**
     * Replaces any pending status request, so a longer delay postpones the next poll; for example,
     * triggerRequestStatus(10000) with a 5 s poll pending moves that poll to 10 s.
     */
    public void triggerRequestStatus(int delayMillis) {
        Log.d(TAG, "triggerRequestStatus");
        scheduleMessage(MSG_REQUEST_STATUS, delayMillis);
    }

    public final void notifyStatusChanged(MasterStatusData masterStatusData) {
        Log.d(TAG, "notifyStatusChanged");
        EventBus.getDefault().post(new MasterStatusChangeEvent(masterStatusData));
    }

    public final void scheduleMessage(int messageType, int delayMillis) {
        // Removing first keeps one pending message per type. A push scheduling the status at 2 s
        // while a 5 s poll is pending leaves only the 2 s message, so retries and pushes do not
        // pile up.
        handler.removeMessages(messageType);
        handler.sendEmptyMessageDelayed(messageType, delayMillis);
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive:" + intent);
            // The receiver unregisters itself only once a network is available, then restarts both
            // requests at once; while offline it stays registered and only logs.
            if (NetworkUtil.isNetworkAvailable(context)) {
                context.unregisterReceiver(this);
                scheduleMessage(MSG_REQUEST_STATUS, 0);
                scheduleMessage(MSG_REQUEST_DEVICE_LIST, 0);
                Log.d(TAG, "Network is ok!");
            } else {
                Log.d(TAG, "Network is not ok!");
            }
        }
    };
}
