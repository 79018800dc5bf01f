/*
 * Drives the alarm add/edit screen through its view. Adding and editing copy an alarm's fields
 * into an `AddAlarmReq` and POST it to the host's `/users/alarm` endpoint. Deleting goes through
 * `DeviceManager` rather than HTTP. Each operation shows a loading indicator when a view is
 * attached. Its callback then hides the indicator and reports success or a failure code back to
 * the view.
 */
package com.minonix.rtoyapp.alarm.presenter;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.alarm.AddAlarmReq;
import com.minonix.rtoyapp.alarm.ui.view.AddEditActivityView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AddEditAlarmPresenterImpl extends BasePresenter<AddEditActivityView> implements AddEditAlarmPresenter {
	public Context mContext;
	public DeviceManager deviceManager;

	public AddEditAlarmPresenterImpl(Context context) {
		super();
		// Only `deleteAlarm` uses this manager; add and edit go through `HttpRequest` with
		// `mContext`.
		this.deviceManager = new DeviceManager(context);
		this.mContext = context;
	}

	@Override
	public void addAlarm(AlarmEntity alarmEntity) {
		// Add and edit share this URL; the action name passed to `BaseHttp` ("alarm/add" or
		// "alarm/edit") tells them apart.
		String url = AppConfig.URL_HOST + "/users/alarm";
		AddAlarmReq req = new AddAlarmReq();

		// No alarm id is copied here, unlike `editAlarm`; everything else, including bell music
		// and meta, goes into the request.
		req.setTimer(alarmEntity.getTimer());
		req.setType(alarmEntity.getType());
		req.setName(alarmEntity.getName());
		req.setRepeat(alarmEntity.getRepeat());
		req.setStatus(alarmEntity.getStatus());
		req.setExtra(alarmEntity.getExtra());
		req.bellMusic = alarmEntity.getBellMusic();
		req.meta = alarmEntity.getMeta();

		// The request is sent whether or not a view is attached; only the loading indicator
		// depends on it.
		if (getActivityView() != null) {
			getActivityView().showLoading("");
		}
		// Packs the response's message, result code and payload into a map under the keys "data",
		// "msg" and "result".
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
		// If the view has detached by the time the response arrives, the outcome is dropped,
		// including the `hideLoading` call.
		HttpRequest.post(mContext, url, new BaseHttp("alarm/add", req), resultDataBuilder, new CommonResultListener<AlarmEntity>() {
			@Override
			public void onResultSuccess(AlarmEntity result) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().addAlarmSuccess(result);
				}
			}

			@Override
			public void onResultFailed(int code) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().addAlarmFailed(code);
				}
			}
		});
	}

	@Override
	public void editAlarm(AlarmEntity alarmEntity) {
		String url = AppConfig.URL_HOST + "/users/alarm";
		AddAlarmReq req = new AddAlarmReq();

		// The alarm id is the one field edit adds over add, and identifies the alarm being
		// changed.
		req.setAlarmId(alarmEntity.getAlarmId());
		req.setTimer(alarmEntity.getTimer());
		req.setType(alarmEntity.getType());
		req.setName(alarmEntity.getName());
		req.setRepeat(alarmEntity.getRepeat());
		req.setStatus(alarmEntity.getStatus());
		req.setExtra(alarmEntity.getExtra());
		req.bellMusic = alarmEntity.getBellMusic();
		req.meta = alarmEntity.getMeta();

		if (getActivityView() != null) {
			getActivityView().showLoading("");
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
		// Same endpoint and map builder as `addAlarm`; only the action name and the view callbacks
		// differ.
		HttpRequest.post(mContext, url, new BaseHttp("alarm/edit", req), resultDataBuilder, new CommonResultListener<AlarmEntity>() {
			@Override
			public void onResultSuccess(AlarmEntity result) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().editAlarmSuccess(result);
				}
			}

			@Override
			public void onResultFailed(int code) {
				if (getActivityView() != null) {
					getActivityView().hideLoading();
					getActivityView().editAlarmFailed(code);
				}
			}
		});
	}

	@Override
	public void deleteAlarm(final AlarmEntity alarmEntity) {
		// `deleteAlarm` takes a list of ids, so the single id is wrapped in a one-element list.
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
					// The view gets back the entity that was passed in; the result string from the
					// manager is not used.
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
