/*
 * Success callbacks carry the loaded AlarmListData or the affected AlarmEntity; each failure
 * carries only an integer error code, pairing with loadAlarmList, changeAlarmStatus and
 * deleteAlarm.
 */
package com.minonix.rtoyapp.alarm.ui.view;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.common.base.BaseView;

/**
 * Results of the requests of AlarmListPresenter.
 */
public interface AlarmListActivityView extends BaseView {
    void loadAlarmListSuccess(AlarmListData alarmListData);

    void loadAlarmListFailed(int errorCode);

    void changeAlarmStatusSuccess(AlarmEntity alarmEntity);

    void changeAlarmStatusFailed(int errorCode);

    void deleteAlarmSuccess(AlarmEntity alarmEntity);

    void deleteAlarmFailed(int errorCode);
}
