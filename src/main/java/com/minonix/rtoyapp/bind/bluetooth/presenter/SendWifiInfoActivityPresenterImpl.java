/*
 * Sends Wi-Fi credentials to a device over Bluetooth LE and then asks the server whether the
 * device got bound. A BluFi exchange runs step by step on a private HandlerThread. Binding is
 * checked on the main thread through mainHandler, where each message triggers queryBindInfo. The
 * cancelled flag is shared by both threads and is checked between BLE steps and in callbacks. The
 * first bind query comes either from getWifiBindResult or from doConfigure just before security
 * negotiation. stopConfigure quits the worker looper, so later startConfigure calls on the same
 * instance are not run.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.esp.iot.blufi.communiation.BlufiCommunicator;
import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.esp.iot.blufi.communiation.response.BlufiSecurityResult;
import com.espressif.libs.ble.EspBleHelper;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bind.bluetooth.BlufiConstants;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.DeviceBindInfo;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.device.DeviceManager;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class SendWifiInfoActivityPresenterImpl extends BasePresenter<SendWifiInfoActivityView> implements SendWifiInfoActivityPresenter{

    /**
     * Defaults to success false and a null message, which is what a cancel check in doConfigure
     * returns.
     */
    public static class ConfigureResult {
        public String message;
        public boolean success;
    }

    public BluetoothDevice bluetoothDevice;
    public BlufiConfigureParams configureParams;

    /**
     * Bound to the HandlerThread named logTag, so doConfigure's blocking BLE calls and its
     * Thread.sleep run off the main thread.
     */
    public final Handler workHandler;
    /**
     * Any message reaching it starts a bind query, whatever its what value; the code only ever
     * sends what=1, which removeMessages(1) later clears.
     */
    public final Handler mainHandler;
    public final DeviceManager deviceManager;

    public boolean cancelled;
    public EspBleHelper bleHelper;
    public Context context;
    /**
     * Set by getWifiBindResult and again just before negotiation; the polling budget in
     * queryBindInfo is measured from it.
     */
    public long startTime;
    /**
     * The total polling budget; the getWifiBindResult parameter of the same name only sets the
     * first delay and does not change this field.
     */
    public int timeoutMillis = 30 * 1000;
    public String logTag = "SendWifiInfo";

    public SendWifiInfoActivityPresenterImpl(Context context) {
        this.context = context;

        HandlerThread thread = new HandlerThread(logTag);
        thread.start();

        deviceManager = new DeviceManager(context);
        workHandler = new Handler(thread.getLooper());

        bleHelper = new EspBleHelper(context);

        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every poll tick goes through this single entry point; none runs after stopConfigure.
                if (!cancelled) {
                    queryBindInfo();
                }
            }
        };
    }

    /**
     * Starts bind polling without any BLE work. A negative argument becomes 5000 ms, so -1 means
     * the first query runs 5 s later; failed queries then repeat every second until 30000 ms have
     * passed since startTime.
     */
    @Override
    public void getWifiBindResult(int timeoutMillis) {
        startTime = System.currentTimeMillis();
        cancelled = false;
        if(timeoutMillis < 0){
            timeoutMillis = 1000*5;
        }
        mainHandler.sendEmptyMessageDelayed(1, timeoutMillis);
    }

    @Override
    public void startConfigure(BluetoothDevice device, BlufiConfigureParams params) {
        this.bluetoothDevice = device;
        this.configureParams = params;
        cancelled = false;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigureResult result = doConfigure();
                    bleHelper.close();
                    Log.d(logTag, "close");
                    // The helper is closed before this check, so a cancelled run still closes the
                    // connection but reports nothing.
                    if(cancelled){
                        return;
                    }
                    // Success is only logged here; the success callback to the view comes from
                    // queryDeviceList once the server shows the device.
                    if(result.success){
                        Log.d(logTag, "send info success");
                    } else{
                        Log.d(logTag, "send info failure;"+ result.message);
                        // The view gets a fixed connect-failure string; result.message is only
                        // written to the log.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(getActivityView() != null)
                                getActivityView().onSendWifiFailure(context.getString(R.string.connect_ble_failure));
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivityView() != null)
                                getActivityView().onSendWifiFailure(e.getMessage());

                        }
                    });
                }
            }
        });
    }

    @Override
    public void stopConfigure() {
        cancelled = true;
        workHandler.removeCallbacksAndMessages(null);
        workHandler.getLooper().quit();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final ConfigureResult doConfigure() throws InterruptedException {
        Log.d(logTag,"xxj task start");
        ConfigureResult result = new ConfigureResult();
        boolean connected = bleHelper.connectGatt(bluetoothDevice);
        if (!connected) {
            result.message = "connect failed";
            result.success = false;
            return result;
        }
        Log.d(logTag,"xxj task connect suc");
        if(cancelled){
            return result;
        }
        // On failure, logGattServices dumps what the connection did expose before returning.
        BluetoothGattService gattService = bleHelper.discoverService(BlufiConstants.UUID_WIFI_SERVICE);
        if (gattService == null) {
            result.message = "discover gatt service failed";
            result.success = false;
            logGattServices(bleHelper);
            return result;
        }
        Log.d(logTag,"xxj task service suc");
        if(cancelled){
            return result;
        }
        BluetoothGattCharacteristic writeCharacteristic = gattService.getCharacteristic(BlufiConstants.UUID_WRITE_CHARACTERISTIC);
        if (writeCharacteristic == null) {
            result.message = "discover write characteristic failed";
            result.success = false;
            return result;
        }
        if(cancelled){
            return result;
        }
        BluetoothGattCharacteristic notifyCharacteristic = gattService.getCharacteristic(BlufiConstants.UUID_NOTIFICATION_CHARACTERISTIC);
        if (notifyCharacteristic == null) {
            result.message = "discover notification characteristic failed";
            result.success = false;
            return result;
        }
        if(cancelled){
            return result;
        }
        // The MTU request only runs on Lollipop and later, but the 200 ms pause that follows it
        // runs on every API level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            bleHelper.requestMtu(60);
        }
        Log.d(logTag,"xxj task mtu suc");
        Thread.sleep(200);
        if(cancelled){
            return result;
        }
        BlufiCommunicator communicator = new BlufiCommunicator(bleHelper, writeCharacteristic, notifyCharacteristic);
        // Sets a post package limit of 44 on the communicator, while the requested MTU is 60.
        communicator.setPostPackageLengthLimit(44);
        if(cancelled){
            return result;
        }
        // Bind polling starts here, 5 s ahead, so server queries run alongside negotiation and
        // configuration. startTime is reset so the 30000 ms budget counts from this point.
        startTime = System.currentTimeMillis();
        mainHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        BlufiSecurityResult nSuc = communicator.negotiateSecurity();
        Log.d(logTag,"xxj task neg suc");
        // Only these four results end the run; any other value goes on to configure.
        switch (nSuc) {
            case POST_PGK_FAILED:
                result.message = "negotiate post pgk failed";
                result.success = false;
                return result;
            case RECV_PV_FAILED:
                result.message = "negotiate recv device pv failed";
                result.success = false;
                return result;
            case POST_SET_MODE_FAILED:
                result.message = "negotiate post set mode failed";
                result.success = false;
                return result;
            case CHECK_FAILED:
                result.message = "negotiate check failed";
                result.success = false;
                return result;
        }
        if(cancelled){
            return result;
        }
        Log.d(logTag,"xxj task config suc");
        int parseErrorCode = communicator.configure(configureParams).getResultCode();
        // Result codes map as: GATT_SUCCESS means completed; -1, a timeout waiting for the Wi-Fi
        // state, is still counted as success; -2 and -3 fail. Any other code leaves success false
        // with a null message, which startConfigure reports as a failure.
        switch (parseErrorCode) {
            case BluetoothGatt.GATT_SUCCESS:
                result.message = "completed";
                result.success = true;
                break;
            case -1:
                result.message = "receive wifi state timeout";
                result.success = true;
                break;
            case -2:
                result.message = "receive wifi sstate parse data error";
                result.success = false;
                break;
            case -3:
                result.message = "post wifi info failed";
                result.success = false;
                break;
            default:
                break;
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void logGattServices(EspBleHelper bleHelper) {
        Log.e(logTag, "bleHelper.getConnectState " + bleHelper.getConnectState());
        Class espBleHelperClass = bleHelper.getClass();

        try {
            // Read the helper's mGatt field reflectively to log the discovered services
            Field gattField = espBleHelperClass.getDeclaredField("mGatt");
            gattField.setAccessible(true);
            BluetoothGatt gatt = (BluetoothGatt)gattField.get(bleHelper);
            BluetoothDevice device = gatt.getDevice();

            if (null != device) {
                Log.e(logTag, "BluetoothDevice info: " + device.getAddress() + " _ " + device.getName() + " _ " + device.getUuids());
            } else {
                Log.e(logTag, "BluetoothDevice is null");
            }

            List<BluetoothGattService>  result = gatt.getServices();
            if (null != result && !result.isEmpty()) {
                Iterator iterator = result.iterator();
                while(iterator.hasNext()) {
                    BluetoothGattService bluetoothGattService = (BluetoothGattService)iterator.next();
                    Log.e(logTag, "BluetoothGattService " + bluetoothGattService.getUuid());
                    if (BlufiConstants.UUID_WIFI_SERVICE.equals(bluetoothGattService.getUuid())) {
                        Log.e(logTag, "Found UUID_WIFI_SERVICE");
                    }
                }
            } else {
                Log.e(logTag, "result isEmpty ");
            }
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Asks the server for bind info. Any success removes pending poll messages, which ends polling
     * in both branches. A bound device moves on to the device-list check. An unbound result
     * reports the hint string, formatted with getBindtel().
     */
    public final void queryBindInfo() {
        deviceManager.getDeviceBindInfo(new CommonResultListener<DeviceBindInfo>() {

            @Override
            public void onResultSuccess(DeviceBindInfo deviceBindInfo) {
                Log.d(logTag, "onResultSuccess"+ JsonUtil.toJsonString(deviceBindInfo));
                mainHandler.removeMessages(1);
                if (deviceBindInfo.isIsBinded()) {
                    queryDeviceList(deviceBindInfo);
                } else {
                    if (getActivityView() != null) {
                        String msg = String.format(context.getString(R.string.hint_device_had_bound), deviceBindInfo.getBindtel());
                        getActivityView().onSendWifiFailure(msg);
                    }
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(logTag, "onResultFailed:" + errorCode);
                // Failed lookups are retried every second until timeoutMillis (30000 ms by
                // default) has passed since startTime. For example, with startTime at t=0, a
                // failure at t=31000 ms ends the polling. Once cancelled, a failure neither
                // reports nor polls again.
                if (cancelled) {
                    return;
                }
                // The field timeoutMillis is used here, not the getWifiBindResult argument.
                if ((System.currentTimeMillis() - startTime) > timeoutMillis) {
                    if (getActivityView() != null) {
                        getActivityView().onSendWifiFailure(context.getString(R.string.bind_network_failure));
                    }
                } else {
                    mainHandler.sendEmptyMessageDelayed(1, 1000);

                }
            }
        });
    }


    /**
     * Confirms the bound device appears in the user's device list and chooses the current master
     * id.
     */
    public final void queryDeviceList(final DeviceBindInfo bindInfo) {

        deviceManager.getDeviceList(false, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData deviceList) {
                Log.d(logTag, "getDeviceList:" + deviceList.getMcids().size());
                // An empty list schedules another poll 1 s later. That poll goes back through
                // queryBindInfo, not straight to this method.
                if (deviceList.getMcids().isEmpty()) {
                    mainHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    LoginData loginData = AccountUtil.getLoginData();
                    // Replaces the masters on the stored login data with the fetched list before
                    // choosing one.
                    loginData.setMasters(deviceList.getMcids());
                    boolean hasThisBindDevice = false;
                    // The master whose id equals getMainctl() is chosen; otherwise the first entry
                    // is. For example, with ids [A, B], a mainctl of B selects B, while a mainctl
                    // of C selects A.
                    if (bindInfo != null && !TextUtils.isEmpty(bindInfo.getMainctl())) {
                        for (MasterDetail masterDetail : loginData.getMasters()) {
                            if (bindInfo.getMainctl().equals(masterDetail.getId())) {
                                AccountUtil.setCurrentMasterId(bindInfo.getMainctl());
                                hasThisBindDevice = true;
                                break;
                            }
                        }
                    }
                    if (!hasThisBindDevice) {
                        AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
                    }
                    if (getActivityView() != null) {
                        getActivityView().onSendWifiSuccessful();
                    }
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(logTag,"getDeviceList:errorCode" + errorCode);
                // Retries through queryBindInfo after 1 s. No elapsed-time check is made on this
                // path, and a successful bind query in queryBindInfo does not check it either.
                mainHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

}
