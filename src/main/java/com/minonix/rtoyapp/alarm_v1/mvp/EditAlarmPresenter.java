/*
 * Edits an existing alarm by copying the entity, including its id and `fromDate`, into an
 * `AddAlarmReq`. The request is POSTed to the host's `/users/alarm` endpoint with the action
 * "alarm/edit". The result goes to the attached `EditAlarmView`. Nothing is sent when no view is
 * attached.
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

public class EditAlarmPresenter extends AlarmContract.EditPresenter {
    public Context context;

    public EditAlarmPresenter(Context context) {
        new DeviceManager(context.getApplicationContext());
        this.context = context.getApplicationContext();
    }

    @Override
    public void editAlarm(AlarmEntity alarmEntity) {
        String url = AppConfig.URL_HOST + "/users/alarm";
        AddAlarmReq req = new AddAlarmReq();

        // The alarm id is what separates this request from the add request, which uses the same
        // request type and URL.
        req.setAlarmId(alarmEntity.getAlarmId());
        req.setTimer(alarmEntity.getTimer());
        req.setType(alarmEntity.getType());
        req.setName(alarmEntity.getName());
        req.setRepeat(alarmEntity.getRepeat());
        req.setStatus(alarmEntity.getStatus());
        req.setExtra(alarmEntity.getExtra());
        req.bellMusic = alarmEntity.getBellMusic();
        req.meta = alarmEntity.getMeta();
        req.fromDate = alarmEntity.getFromDate();

        // With no view, the method returns here and the built request is discarded unsent.
        if (getView() == null) {
            return;
        }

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
        // The view is checked again in each callback because it may detach while the request is in
        // flight.
        HttpRequest.post(context, url, new BaseHttp("alarm/edit", req), resultDataBuilder, new CommonResultListener<AlarmEntity>() {
            @Override
            public void onResultSuccess(AlarmEntity result) {
                if (getView() == null) {
                    return;
                }
                getView().editAlarmSuccess(result);
            }

            @Override
            public void onResultFailed(int code) {
                if (getView() == null) {
                    return;
                }
                getView().editAlarmFailed(code);
            }
        });
    }
}
