/*
 * Deletes one or several alarms through `DeviceManager.deleteAlarm`, which takes a list of alarm
 * ids. Both entry points report success to the attached view as a list of the deleted entities.
 * Nothing is sent when no view is attached, and callbacks arriving after the view has detached are
 * dropped.
 */
package com.minonix.rtoyapp.alarm_v1.mvp;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;

public class DelAlarmPresenter extends AlarmContract.DelPresenter {

    public DeviceManager deviceManager;

    public DelAlarmPresenter(Context context) {
        this.deviceManager = new DeviceManager(context.getApplicationContext());
    }

    @Override
    public void delAlarm(final AlarmEntity alarmEntity) {
        // A one-element list holds the single id to match the manager's list-based delete.
        ArrayList<String> alarmIdList = new ArrayList<>(1);
        alarmIdList.add(alarmEntity.getAlarmId());
        if (getView() == null) {
            return;
        }
        deviceManager.deleteAlarm(alarmIdList, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                // The single entity is wrapped in a new list because the view's success callback
                // expects a list.
                ArrayList<AlarmEntity> tempList = new ArrayList<>();
                tempList.add(alarmEntity);
                getView().deleteAlarmSuccess(tempList);
            }

            @Override
            public void onResultFailed(int code) {
                if (getView() == null) {
                    return;
                }
                getView().deleteAlarmFailed(code);
            }
        });
    }

    @Override
    public void delAlarmList(final ArrayList<AlarmEntity> alarms) {
        // The ids keep the input order. An empty input still produces an empty-id delete request
        // when a view is attached.
        ArrayList<String> alarmIdList = new ArrayList<>();
        for (AlarmEntity alarmEntity : alarms) {
            alarmIdList.add(alarmEntity.getAlarmId());
        }
        // The ids are collected before this check, but the request is sent only with a view
        // attached.
        if (getView() == null) {
            return;
        }
        deviceManager.deleteAlarm(alarmIdList, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                // Hands back the caller's own list object, not a copy.
                getView().deleteAlarmSuccess(alarms);
            }

            @Override
            public void onResultFailed(int code) {
                if (getView() == null) {
                    return;
                }
                getView().deleteAlarmFailed(code);
            }
        });
    }
}
