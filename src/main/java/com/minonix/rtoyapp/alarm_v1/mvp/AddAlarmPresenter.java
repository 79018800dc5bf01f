/*
 * Adds an alarm by copying an entity into an `AddAlarmReq` and POSTing it to the host's
 * `/users/alarm` endpoint with the action "alarm/add". The outcome is reported to the attached
 * `AddAlarmView`. Without an attached view nothing is sent. No loading indicator is driven here.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AddAlarmPresenter extends AlarmContract.AddPresenter{
    public Context context;

    public AddAlarmPresenter(Context context) {
        new DeviceManager(context.getApplicationContext());
        // The application context is stored, not the caller's, and is the context later handed to
        // `HttpRequest.post`.
        this.context = context.getApplicationContext();
    }

    @Override
    public void addAlarm(AlarmEntity alarmEntity) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        AddAlarmReq req = new AddAlarmReq();

        req.setTimer(alarmEntity.getTimer());
        req.setType(alarmEntity.getType());
        req.setName(alarmEntity.getName());
        req.setRepeat(alarmEntity.getRepeat());
        req.setStatus(alarmEntity.getStatus());
        req.setExtra(alarmEntity.getExtra());
        // `fromDate` is sent along with the other fields; the `alarm.presenter` add path does not
        // copy it.
        req.fromDate = alarmEntity.getFromDate();
        req.bellMusic = alarmEntity.getBellMusic();
        req.meta = alarmEntity.getMeta();

        // This check comes after the request is built but before anything is sent, so with no view
        // the call does nothing.
        if (getView() == null) {
            return;
        }

        // Packs the response's message, result code and payload into a map under "data", "msg" and
        // "result".
        DataBuilder.ResultDataBuilder resultDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("data", data);
                resultMap.put("msg", msg);
                resultMap.put("result", result);
                return resultMap;
            }
        };
        HttpRequest.post(context, url, new BaseHttp("alarm/add", req), resultDataBuilder, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultSuccess(AlarmEntity result) {
                // The view may have detached while the request was in flight, so it is checked
                // again before reporting.
                if (getView() == null) {
                    return;
                }
                getView().addAlarmSuccess(result);
            }

            @Override
            public void onResultFailed(int code) {
                if (getView() == null) {
                    return;
                }
                getView().addAlarmFailed(code);
            }
        });
    }
}
