/*
 * Presenter for the device home screen. It turns view actions into DeviceManager, ResourceManager
 * and AccountManager calls, and reports each asynchronous result back through getActivityView().
 * Every callback first checks getActivityView() and drops the result when it is null, so a
 * response that arrives with no view does nothing. The child lock and ear light toggles share one
 * path: a one-entry map sent through sendCustomCommand, with 1 for on and 0 for off. Shutdown
 * either runs at once or schedules a timed shutdown message, which onCancelShutdown later
 * disables, and alarmList is the only field the presenter itself changes after construction.
 */
package com.minonix.rtoyapp.baby.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.bean.tts.BabyInfoRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备主页界面
 */
public class BabyActivityPresenterImpl extends BasePresenter<BabyActivityView>
        implements BabyActivityPresenter, DeviceControlView.DeviceControlListener {

    /**
     * Keys of the custom command map; as the toggle methods below show, the value sent with either
     * key is 1 to switch on and 0 to switch off.
     */
    public static final String CMD_CONTROL_LIGHT = "isEarLightOn";
    public static final String CMD_CONTROL_LOCK = "isChildLockOn";

    /**
     * Created once in the constructor; every device action in this class is delegated to this
     * manager, which reports back through a CommonResultListener.
     */
    public DeviceManager deviceManager;
    /**
     * Used only by loadDeviceAlbum.
     */
    public ResourceManager resourceManager;

    /**
     * Used only by loadBabyInfo.
     */
    public final AccountManager accountManager;
    /**
     * Kept for looking up resource strings on the failure paths of the album, device detail and
     * baby info loads.
     */
    public Context context;

    /**
     * Last alarm list delivered by loadAlarmList; it stays null until the first successful load
     * and is left unchanged when a load fails.
     */
    public AlarmListData alarmList;

    /**
     * Builds all three managers from the same Context and keeps that Context for string lookups.
     */
    public BabyActivityPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
        resourceManager = new ResourceManager(context);
        accountManager = new AccountManager(context);
        this.context = context;
    }

    @Override
    public void onShutdown(final int timer) {
        // A timer of 0 shuts the device down at once through shutdownDevice; any other value,
        // negative included, takes the timed path and is passed unchanged as the message timer.
        // For example, timer 30 builds a message with status 1 and timer 30, and on success the
        // returned AlarmEntity goes to onDelayShutDownSuccess.
        if (timer == 0) {
            deviceManager.shutdownDevice(new CommonResultListener<String>() {
                @Override
                public void onResultFailed(int errorCode) {
                    // Dropped when getActivityView() returns null, the same guard every callback
                    // in this class uses.
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().onShutdownFailure(errorCode);
                }

                @Override
                public void onResultSuccess(String s) {
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().onShutdownSuccessFul();
                }
            });
        } else {
            // Same name, extra and repeat values as onCancelShutdown; only status (1 here) and
            // timer differ between scheduling and cancelling.
            DeviceManager.ShutdownMessage shutdownMessage = new DeviceManager.ShutdownMessage();
            shutdownMessage.extra = "";
            shutdownMessage.name = "关机";
            shutdownMessage.repeat = "-1";
            shutdownMessage.status = 1;
            shutdownMessage.timer = timer;
            deviceManager.autoShutdownDevice(shutdownMessage,
                    new CommonResultListener<AlarmEntity>() {
                        @Override
                        public void onResultFailed(int errorCode) {
                            if (getActivityView() == null) {
                                return;
                            }
                            // Both shutdown paths report failure through the same view method, so
                            // the view cannot tell an immediate request from a timed one by this
                            // callback alone.
                            getActivityView().onShutdownFailure(errorCode);
                        }

                        @Override
                        public void onResultSuccess(AlarmEntity result) {
                            if (getActivityView() == null) {
                                return;
                            }
                            getActivityView().onDelayShutDownSuccess(result);
                        }
                    });
        }
    }

    @Override
    public void onCancelShutdown() {
        // Cancelling reuses autoShutdownDevice with status 0 and timer 0 rather than a separate
        // call, and its result arrives as an AlarmEntity just as scheduling does.
        DeviceManager.ShutdownMessage shutdownMessage = new DeviceManager.ShutdownMessage();
        shutdownMessage.extra = "";
        shutdownMessage.name = "关机";
        shutdownMessage.repeat = "-1";
        shutdownMessage.status = 0;
        shutdownMessage.timer = 0;
        deviceManager.autoShutdownDevice(shutdownMessage, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onCancelShutDownFailed(errorCode);
            }

            @Override
            public void onResultSuccess(AlarmEntity result) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onCancelShutDownSuccess(result);
            }
        });
    }

    @Override
    public void onRestart() {
        // The String result is ignored; only success, or the error code on failure, reaches the
        // view.
        deviceManager.restartDevice(new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onRestartFailure(errorCode);
            }

            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onRestartSuccessful();
            }
        });
    }

    @Override
    public void onChangeVolume(int volume) {
        // The volume is forwarded exactly as given, with no range check in this class.
        deviceManager.changeDeviceVolume(volume, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onChangeVolumeSuccessFul();
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onChangeVolumeFailure(errorCode);
            }
        });
    }

    @Override
    public void loadDeviceAlbum() {
        resourceManager.getCustomAlbumList(new CommonResultListener<GetCustomAlbumRspData>() {
            @Override
            public void onResultSuccess(GetCustomAlbumRspData getCustomAlbumRspDataRspBean) {
                if (getActivityView() == null) {
                    return;
                }
                // A null response, null categories or an empty category list end here with no view
                // call, so the view sees neither success nor failure in that case.
                if (getCustomAlbumRspDataRspBean == null
                        || getCustomAlbumRspDataRspBean.getCategories() == null
                        || getCustomAlbumRspDataRspBean.getCategories().isEmpty()) {
                    return;
                }

                getActivityView().onLoadDeviceAlbumSuccessFul(
                        getCustomAlbumRspDataRspBean.getCategories());
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                // Failure is only logged, using a resource string; the view gets no callback,
                // though the null-view check still runs first.
                Log.d("BabyActivityPresenter",
                        context.getString(R.string.get_device_play_List_failure));
            }
        });
    }

    @Override
    public void onTurnOnChildLock() {
        // Sends the one-entry map {isChildLockOn: 1}; onTurnOffChildLock sends the same key with
        // 0.
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LOCK, 1);

        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOnLockSuccess();
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOnLockFail(errorCode);
            }
        });

        // Logged as soon as sendCustomCommand returns, whatever the command's later outcome.
        Log.d("BabyActivityPresenter", "onTurnOnChildLock");
    }

    @Override
    public void onTurnOffChildLock() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LOCK, 0);

        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOffLockSuccess();
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOffLockFail(errorCode);
            }
        });
        Log.d("BabyActivityPresenter", "onTurnOffChildLock");
    }

    @Override
    public void onTurnOnLight() {
        // The ear light takes the same path as the child lock, keyed by CMD_CONTROL_LIGHT.
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LIGHT, 1);
        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOnLightSuccessFul();
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOnLightFailure(errorCode);
            }
        });
    }

    @Override
    public void onTurnOffLight() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(CMD_CONTROL_LIGHT, 0);
        deviceManager.sendCustomCommand(map, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOffLightSuccessFul();
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onTurnOffLightFailure(errorCode);
            }
        });
    }

    @Override
    public void loadDeviceDetail() {
        deviceManager.getDeviceDetail(new CommonResultListener<MasterDetail>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                // Only a resource message is shown on failure; the error code is not passed on.
                getActivityView()
                        .showError(context.getString(R.string.get_device_detail_error));
            }

            @Override
            public void onResultSuccess(MasterDetail data) {
                if (getActivityView() == null) {
                    return;
                }
                // A null detail is ignored. Otherwise it is stored in AccountUtil and marked
                // loaded in SharedPreferencesUtil before the view is told, so code run from the
                // view callback can already read the stored detail.
                if (data == null) {
                    return;
                }
                AccountUtil.setMasterDetail(data);
                SharedPreferencesUtil.setMasterDetailLoaded();
                getActivityView().onLoadDeviceInfoSuccessFul(data);

            }
        });
    }

    @Override
    public void loadBabyInfo() {
        accountManager.getBabyList(new CommonResultListener<List<BabyInfoRspData>>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().showError(context.getString(R.string.get_baby_detail_error));
            }

            @Override
            public void onResultSuccess(List<BabyInfoRspData> data) {
                if (getActivityView() == null) {
                    return;
                }
                // The raw response list is converted before it reaches the view, so a null
                // response arrives as an empty list.
                getActivityView().onLoadBabyInfoSuccessFul(toBabyInfoDataList(data));

            }
        });
    }

    /**
     * Converts each element with getBabyInfData() in the original order into a new ArrayList; null
     * or empty input gives an empty list, never null.
     */
    public final List<BabyInfoData> toBabyInfoDataList(List<BabyInfoRspData> list) {

        ArrayList<BabyInfoData> babyInfoDataList = new ArrayList<BabyInfoData>();
        if (list != null && !list.isEmpty()) {
            for (BabyInfoRspData babyInfoRspData : list) {
                babyInfoDataList.add(babyInfoRspData.getBabyInfData());
            }
        }

        return babyInfoDataList;
    }

    @Override
    public void loadAlarmList() {
        deviceManager.getAlarmList(new CommonResultListener<AlarmListData>() {
            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().onLoadAlarmListFail(errorCode);
            }

            @Override
            public void onResultSuccess(AlarmListData data) {
                if (getActivityView() == null) {
                    return;
                }
                // The result is cached only when a view is present; a result that arrives with no
                // view is dropped and alarmList keeps its previous value.
                alarmList = data;
                getActivityView().onLoadAlarmListSuccess(data);
            }
        });
    }
}
