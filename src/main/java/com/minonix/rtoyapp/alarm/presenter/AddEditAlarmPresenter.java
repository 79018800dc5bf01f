/*
 * Contract for single-alarm requests; each method takes the whole AlarmEntity, and results arrive
 * through AddEditActivityView's matching success or failed callback.
 */
package com.minonix.rtoyapp.alarm.presenter;

import com.minonix.rtoyapp.alarm.ui.view.AddEditActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * Add, edit and delete of one alarm.
 */
public interface AddEditAlarmPresenter extends Presenter<AddEditActivityView> {
    void addAlarm(AlarmEntity alarmEntity);

    void editAlarm(AlarmEntity alarmEntity);

    void deleteAlarm(AlarmEntity alarmEntity);
}
