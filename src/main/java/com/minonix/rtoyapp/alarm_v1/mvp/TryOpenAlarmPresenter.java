/*
 * Reopens a one-off alarm in two steps. First it deletes the alarm through DeviceManager. Only
 * after that delete succeeds does it post a copy with status 1 to the platform's /users/alarm
 * endpoint. tryOpenAlarm starts the chain, and its delete callback calls addAlarm. The HTTP
 * callback in addAlarm then reports the result to the bound view through tryOpenAlarmSuccess or
 * tryOpenAlarmFailed. Every callback checks getView() for null, so a view unbound while a request
 * is in flight receives nothing.
 */
package com.minonix.rtoyapp.alarm_v1.mvp;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.alarm.AddAlarmReq;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 重新打开闹钟：先删除该闹钟，删除成功后再添加一条状态为开启的闹钟
 */
public class TryOpenAlarmPresenter extends AlarmContract.TryOpenAlarmPresenter {
    public DeviceManager deviceManager;
    public Context context;

    /**
     * Both fields hold the application context, so the presenter keeps no reference to the
     * Activity passed in.
     */
    public TryOpenAlarmPresenter(Context context) {
        deviceManager = new DeviceManager(context.getApplicationContext());
        this.context = context.getApplicationContext();
    }

    /**
     * 重新添加一个闹铃
     */
    public final void addAlarm(final AlarmEntity alarmEntity) {
        String url = AppConfig.URL_HOST + "/users/alarm";// 获取平台域名

        AddAlarmReq addAlarmReq = new AddAlarmReq();

        addAlarmReq.setTimer(alarmEntity.getTimer());
        addAlarmReq.setType(alarmEntity.getType());
        addAlarmReq.setName(alarmEntity.getName());
        addAlarmReq.setRepeat(alarmEntity.getRepeat());
        // Status is forced to 1 whatever the source entity holds; every other field is copied
        // unchanged, which is what turns the re-added copy into an opened alarm.
        addAlarmReq.setStatus(1);

        addAlarmReq.setExtra(alarmEntity.getExtra());
        addAlarmReq.bellMusic = alarmEntity.getBellMusic();
        addAlarmReq.meta = alarmEntity.getMeta();

        // 请求参数转换
        DataBuilder.ResultDataBuilder builder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String address, int errno, Object data)
                    throws JSONException {

                // The response pieces are repackaged under the keys data, msg and result; the
                // address argument is the value stored under msg.
                Map<String, Object> map = new HashMap<>();
                map.put("data", data);
                map.put("msg", address);
                map.put("result", errno);

                return map;
            }

        };
        BaseHttp baseHttp = new BaseHttp("alarm/add", addAlarmReq);
        // The success callback receives the entity parsed from the response, not the argument, so
        // the view gets whatever the server returned for the new alarm.
        HttpRequest.post(context, url, baseHttp, builder, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultSuccess(AlarmEntity alarmEntity) {

                if (getView() == null) {
                    return;
                }
                getView().tryOpenAlarmSuccess(alarmEntity);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getView() == null) {
                    return;
                }

                getView().tryOpenAlarmFailed(errorCode);
            }
        });
    }

    @Override
    public void tryOpenAlarm(final AlarmEntity alarmEntity) {

        ArrayList<String> idList = new ArrayList<>(1);
        idList.add(alarmEntity.getAlarmId());

        // The id list is already built, but with no view bound the method returns before deleting
        // anything.
        if (getView() == null) {
            return;
        }

        deviceManager.deleteAlarm(idList, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int errorCode) {
                // On a failed delete addAlarm is never reached, so the original alarm is left as
                // it was.
                if (getView() != null) {
                    getView().tryOpenAlarmFailed(errorCode);
                }
            }

            @Override
            public void onResultSuccess(String s) {
                // The delete result string is ignored; the entity captured by tryOpenAlarm is what
                // gets re-added.
                addAlarm(alarmEntity);
            }
        });
    }

}
