/*
 * Changes an alarm's on/off state. It sends the entity's full record, including its current
 * status, to the device through `DeviceManager.editAlarm`. The outcome is reported to the attached
 * view, and nothing is sent when no view is attached.
 */
package com.minonix.rtoyapp.alarm_v1.mvp;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.sdk.device.DeviceManager;

public class ChangeAlarmStatusPresenter extends AlarmContract.ChangeStatusPresenter{
    public DeviceManager deviceManager;

    public ChangeAlarmStatusPresenter(Context context) {
        this.deviceManager = new DeviceManager(context.getApplicationContext());
        context.getApplicationContext();
    }

    @Override
    public void changeAlarmStatus(final AlarmEntity alarmEntity) {
        DeviceManager.AlarmMessage alarmMessage = new DeviceManager.AlarmMessage();

        alarmMessage.alarmID = alarmEntity.getAlarmId();
        // The status is sent as it stands on the entity. The caller sets the desired value before
        // calling, and this presenter never modifies the entity.
        alarmMessage.alarmStatus = alarmEntity.getStatus();
        alarmMessage.alarmExtra = alarmEntity.getExtra();
        alarmMessage.alarmType = alarmEntity.getType();
        alarmMessage.alarmRepeat = alarmEntity.getRepeat();
        alarmMessage.alarmTimer = alarmEntity.getTimer();
        alarmMessage.alarmName = alarmEntity.getName();
        alarmMessage.alarmTimezone = alarmEntity.getTimezone();

        // The message is built first, but it is sent only if a view is attached.
        if (getView() == null) {
            return;
        }

        deviceManager.editAlarm(alarmMessage, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                if (getView() != null) {
                    // Reports the same entity object that was passed in; the manager's result
                    // string is ignored.
                    getView().changeAlarmStatusSuccess(alarmEntity);
                }
            }

            @Override
            public void onResultFailed(int code) {
                if (getView() != null) {
                    getView().changeAlarmStatusFailed(code);
                }
            }
        });
    }
}
