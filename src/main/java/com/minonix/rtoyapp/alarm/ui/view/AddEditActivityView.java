/*
 * For add, edit and delete, success carries the affected AlarmEntity and failure carries only an
 * integer error code.
 */
package com.minonix.rtoyapp.alarm.ui.view;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.BaseView;

/**
 * Results of the add/edit/delete requests of AddEditAlarmPresenter.
 */
public interface AddEditActivityView extends BaseView {
    void addAlarmSuccess(AlarmEntity alarmEntity);

    void addAlarmFailed(int errorCode);

    void editAlarmSuccess(AlarmEntity alarmEntity);

    void editAlarmFailed(int errorCode);

    void deleteAlarmSuccess(AlarmEntity alarmEntity);

    void deleteAlarmFailed(int errorCode);
}
