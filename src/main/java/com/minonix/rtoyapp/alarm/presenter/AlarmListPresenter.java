package com.minonix.rtoyapp.alarm.presenter;

import com.minonix.rtoyapp.alarm.ui.view.AlarmListActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * Loads the alarm list and switches or deletes single alarms.
 */
public interface AlarmListPresenter extends Presenter<AlarmListActivityView> {
    void loadAlarmList();

    /**
     * status is the requested on/off state. The outcome reaches AlarmListActivityView.
     */
    void changeAlarmStatus(AlarmEntity alarmEntity, boolean status);

    void deleteAlarm(AlarmEntity alarmEntity);
}
