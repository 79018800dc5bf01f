/*
 * Drives the alarm list screen through `DeviceManager`. It loads the list, toggles one alarm on or
 * off by re-sending its full record with a new status, and deletes a single alarm. Every call
 * shows loading only when a view is attached, and hides it in the callback. Results reach the view
 * only if one is still attached when the callback runs.
 */
package com.minonix.rtoyapp.alarm.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.alarm.ui.view.AlarmListActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;

public class AlarmListPresenterImpl extends BasePresenter<AlarmListActivityView> implements AlarmListPresenter {
	public DeviceManager deviceManager;

	public AlarmListPresenterImpl(Context context) {
		super();
		// One manager per presenter, shared by all three operations.
		this.deviceManager = new DeviceManager(context);
	}

	@Override
	public void loadAlarmList() {
		if (getActivityView() != null) {
			getActivityView().showLoading("");
		}
		deviceManager.getAlarmList(new CommonResultListener<AlarmListData>() {
			@Override
			public void onResultSuccess(AlarmListData result) {
				if (getActivityView() != null) {
					// Here the result is reported before loading is hidden; the other callbacks
					// hide loading first.
					getActivityView().loadAlarmListSuccess(result);
					getActivityView().hideLoading();
				}
			}

			@Override
			public void onResultFailed(int code) {
				if (getActivityView() != null) {
					getActivityView().loadAlarmListFailed(code);
					getActivityView().hideLoading();
				}
			}
		});
	}

	@Override
	public void changeAlarmStatus(final AlarmEntity alarmEntity, final boolean status) {
		// The message copies every field of the entity, timezone included, so the device receives
		// the whole alarm with only its status replaced.
		DeviceManager.AlarmMessage alarmMessage = new DeviceManager.AlarmMessage();
		alarmMessage.alarmID = alarmEntity.getAlarmId();
		// The boolean is mapped to an int: `true` sends 1, `false` sends 0.
		alarmMessage.alarmStatus = status ? 1 : 0;
		alarmMessage.alarmExtra = alarmEntity.getExtra();
		alarmMessage.alarmType = alarmEntity.getType();
		alarmMessage.alarmRepeat = alarmEntity.getRepeat();
		alarmMessage.alarmTimer = alarmEntity.getTimer();
		alarmMessage.alarmName = alarmEntity.getName();
		alarmMessage.alarmTimezone = alarmEntity.getTimezone();

		if (getActivityView() != null) {
			getActivityView().showLoading("");
		}
		deviceManager.editAlarm(alarmMessage, new CommonResultListener<String>() {
			@Override
			public void onResultSuccess(String result) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					// The entity's status is changed only after the device confirms and only while
					// a view is attached. On failure, or with no view, the entity keeps its old
					// status.
					alarmEntity.setStatus(status ? 1 : 0);
					getActivityView().changeAlarmStatusSuccess(alarmEntity);
				}
			}

			@Override
			public void onResultFailed(int code) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().changeAlarmStatusFailed(code);
				}
			}
		});
	}

	@Override
	public void deleteAlarm(final AlarmEntity alarmEntity) {
		// Wrapped in a one-element list because the manager's delete takes a list of ids.
		ArrayList<String> alarmIdList = new ArrayList<>(1);
		alarmIdList.add(alarmEntity.getAlarmId());

		if (getActivityView() != null) {
			getActivityView().showLoading("");
		}
		deviceManager.deleteAlarm(alarmIdList, new CommonResultListener<String>() {
			@Override
			public void onResultSuccess(String result) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().deleteAlarmSuccess(alarmEntity);
				}
			}

			@Override
			public void onResultFailed(int code) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().deleteAlarmFailed(code);
				}
			}
		});
	}
}
