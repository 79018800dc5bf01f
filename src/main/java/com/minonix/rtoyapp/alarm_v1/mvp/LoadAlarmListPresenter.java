/*
 * Loads alarms from the device and hands the view only the entries of one kind. `loadAlarmList`
 * fetches the full list through `DeviceManager`. On success it calls `dispatchAlarmList`, which
 * runs `filterAlarmList`. That method replaces the list's alarms with the filtered entries and
 * reports to the view. Failures are passed to the view as an int code.
 */
package com.minonix.rtoyapp.alarm_v1.mvp;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class LoadAlarmListPresenter extends AlarmContract.LoadListPresenter {
    /**
     * The two values accepted by `loadAlarmList`. Any other value leads `filterAlarmList` to
     * replace a non-empty list with an empty one.
     */
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_COURSE_PLAN = 2;
    public DeviceManager deviceManager;

    public LoadAlarmListPresenter(Context context) {
        super();
        this.deviceManager = new DeviceManager(context.getApplicationContext());
        context.getApplicationContext();
    }

    /**
     * A static hop that only forwards to `filterAlarmList` on the given presenter.
     */
    public static void dispatchAlarmList(LoadAlarmListPresenter presenter, int type, AlarmListData result) {
        presenter.filterAlarmList(type, result);
    }

    @Override
    public void loadAlarmList(final int alarmType) {
        if (getView() == null) {
            return;
        }

        deviceManager.getAlarmList(new CommonResultListener<AlarmListData>() {
            @Override
            public void onResultSuccess(AlarmListData result) {
                // The view is checked here because `filterAlarmList` calls `getView()` without a
                // null check.
                if (getView() == null) return;
                LoadAlarmListPresenter.dispatchAlarmList(LoadAlarmListPresenter.this, alarmType, result);
            }

            @Override
            public void onResultFailed(int code) {
                if (getView() == null) return;
                getView().loadAlarmListFailed(code);
            }
        });
    }

    /**
     * This changes the passed `AlarmListData` in place rather than returning a new one. With types
     * [1, 100, 2], `TYPE_ALARM` keeps the type 1 and type 2 entries, and `TYPE_COURSE_PLAN` keeps
     * only the type 100 entry.
     */
    public final void filterAlarmList(int type, AlarmListData alarmListData) {
        // An empty list skips filtering and reaches the view unchanged.
        if (!alarmListData.getAlarms().isEmpty()) {
            List<AlarmEntity> destList = new ArrayList<>();
            List<AlarmEntity> tempList = alarmListData.getAlarms();
            // entries of type 100 belong to course plans, all others are plain alarms
            if (type == TYPE_ALARM) {
                for (AlarmEntity alarmEntity : tempList) {
                    if (alarmEntity.getType() != 100) {
                        destList.add(alarmEntity);
                    }
                }
            } else if (type == TYPE_COURSE_PLAN) {
                for (AlarmEntity alarmEntity : tempList) {
                    if (alarmEntity.getType() == 100) {
                        destList.add(alarmEntity);
                    }
                }
            }
            // The filtered list replaces the original alarms, so the view only ever sees the
            // selected kind.
            alarmListData.setAlarms(destList);
        }
        getView().loadAlarmListSuccess(alarmListData);
    }
}
