/*
 * Shows the device home screen: battery, name, online state, volume, ear light, child lock, alarms
 * and timer, the baby summary, and a list of device albums. attachPresenter creates the two
 * presenters, wires the list and seek bar, and fires the four loads in loadAllData. The presenters
 * answer through the view callbacks below, which update widgets or show a message via showError;
 * showErrorWithFallback picks a server message over a fixed one. Buttons inside DeviceControlView
 * go to babyPresenter, while seek-bar volume changes go to deviceInfoPresenter through
 * deviceControlListener. onCreateView separately requests a module config that hides controls the
 * device lacks.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.adapter.DeviceAlbumAdapter;
import com.minonix.rtoyapp.baby.adapter.DividerItemDecoration;
import com.minonix.rtoyapp.baby.presenter.BabyActivityPresenterImpl;
import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.baby.ui.widget.BatteryView;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.ConfigModuleDatas;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.rtoyapp.home.presenter.DeviceInfoPresenter;
import com.minonix.rtoyapp.home.presenter.DeviceInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.skill.SkillCenterActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DeviceFragment extends BaseFragment implements BabyActivityView, DeviceAlbumAdapter.ItemClickListener, OnChangeVolumeView, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = DeviceFragment.class.getSimpleName();
    /**
     * Created in attachPresenter and set to null in detachPresenter, so code that may run after
     * detaching, such as refreshDeviceAlum, checks it first.
     */
    public BabyActivityPresenterImpl babyPresenter;
    public DeviceInfoPresenter deviceInfoPresenter;
    @Bind(R.id.baby_info_view)
    public InfoSummaryView mBabyInfoView;
    @Bind(R.id.device_control_view)
    public DeviceControlView mDeviceControlView;
    @Bind(R.id.baby_love_view)
    public InfoSummaryView mBabyLoveView;
    @Bind(R.id.baby_play_history_view)
    public InfoSummaryView mPlayHistoryView;
    @Bind(R.id.baby_skill_center_view)
    public InfoSummaryView mSkillCenterView;
    @Bind(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout)
    public SwipeRefreshLayout mSwipRefreshLayout;
    @Bind(R.id.tv_electric_quantity_percentage)
    public TextView mElectricQuantityPercentage;
    @Bind(R.id.tv_device_name)
    public TextView mDeviceName;
    @Bind(R.id.tv_device_state)
    public TextView mDeviceState;
    @Bind(R.id.battery)
    public BatteryView batteryView;
    public DeviceAlbumAdapter albumAdapter;
    /**
     * Receives volume changes from the seek bar; initBatteryAndVolume sets it to
     * deviceInfoPresenter.
     */
    public HomePageLeftExpandableListAdapter.DeviceControlListener deviceControlListener;

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    @Override
    public void attachPresenter() {
        // Both presenters must exist before initRecycler, because initBatteryAndVolume hands
        // deviceInfoPresenter to the seek bar path.
        babyPresenter = new BabyActivityPresenterImpl(getActivity());
        babyPresenter.attachView(this);

        deviceInfoPresenter = new DeviceInfoPresenterImpl(getActivity());
        deviceInfoPresenter.attachView(this);

        // initRecycler runs before loadAllData so albumAdapter exists when
        // onLoadDeviceAlbumSuccessFul calls setData on it without a null check.
        initRecycler();
        loadAllData();

        // device operation
        mDeviceControlView.setDeviceControlListener(babyPresenter);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_baby;
    }

    @OnClick({R.id.baby_info_view, R.id.baby_play_history_view, R.id.baby_love_view, R.id.baby_skill_center_view})
    public void onViewClick(View v) {
        // Each case records an analytics event with its own key and then opens a screen. Ids not
        // listed fall through with no effect, though only these four ids carry this listener.
        switch (v.getId()) {
            case R.id.baby_info_view:
                MobclickAgent.onEvent(getActivity(), "baby_info");
                BabyListActivity.launch(getActivity());
                break;
            case R.id.baby_play_history_view: // 播放历史
                MobclickAgent.onEvent(getActivity(), "device_play_history");
                openPuddingHistory();
                break;
            case R.id.baby_love_view: // 我的最爱
                MobclickAgent.onEvent(getActivity(), "device_mine_favourite");
                openFavourites();
                break;
            case R.id.baby_skill_center_view:
                MobclickAgent.onEvent(getActivity(), "device_skill");
                SkillCenterActivity.launch(getActivity());
                break;
        }
    }

    public final void openPuddingHistory() {
        PuddingHistoryActivity.launch(getActivity());
    }


    /**
     * Called on attach and again by the pull-to-refresh handler through reloadAllData.
     */
    public final void loadAllData() {
        babyPresenter.loadBabyInfo();
        babyPresenter.loadDeviceDetail();
        babyPresenter.loadDeviceAlbum();
        babyPresenter.loadAlarmList();
    }

    @Override
    public void detachPresenter() {
        // Nulling babyPresenter makes refreshDeviceAlum a no-op from here on.
        babyPresenter.detachView();
        babyPresenter = null;
        deviceInfoPresenter.detachView();
        albumAdapter = null;
    }


    public void initBatteryAndVolume() {
        // Seek-bar volume changes are routed to deviceInfoPresenter, while DeviceControlView's own
        // buttons go to babyPresenter.
        setDeviceControlListener(deviceInfoPresenter);
        refreshBatteryAndVolume(AccountUtil.getCurrentMaster());
        if (mDeviceControlView != null) {
            // The listener is removed while the progress is set from the stored volume, so this
            // programmatic change does not reach this fragment's callbacks. It is then restored so
            // user drags are reported.
            mDeviceControlView.mSeekBar.setOnSeekBarChangeListener(null);
            mDeviceControlView.mSeekBar.setProgress((int) AccountUtil.getCurrentMaster().getVolume());
            mDeviceControlView.mSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void initRecycler() {
        initBatteryAndVolume();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        albumAdapter = new DeviceAlbumAdapter(getActivity());
        // The divider drawable is drawn between rows along the vertical orientation read from the
        // layout manager.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation(), getResources().getDrawable(R.drawable.bg_device_album_diver));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(albumAdapter);
        albumAdapter.setItemClickListener(this);


        mSwipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts all four loads; the spinner is hidden after a fixed
                // 1000 ms, not when the loads finish.
                reloadAllData(DeviceFragment.this);
                mSwipRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed hide is skipped once the binding is cleared or the activity
                        // is finishing.
                        if (mSwipRefreshLayout != null && !getActivity().isFinishing()) {
                            mSwipRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    public void refreshDeviceAlum() {
        if (babyPresenter != null) {
            babyPresenter.loadDeviceAlbum();
        }
    }


    @Override
    public void onItemClicked(GetCustomAlbumRspData.CustomAlbum album) {
        playAlbum(album);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the alarm screen updates the timer icon. The returned
        // alarm count decides the selected state, and a missing extra reads as 0, which leaves it
        // unselected.
        if (resultCode == Activity.RESULT_OK && requestCode == DeviceControlView.REQUEST_CODE_ALARM && mDeviceControlView != null) {
            if (data != null) {
                mDeviceControlView.setTimerSelected(data.getIntExtra("EXTRA_ALARM_COUNT", 0) > 0);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadBabyInfoSuccessFul(List<BabyInfoData> babyInfoDataList) {
        // The current baby is the device's baby, stored from the device detail, not one of this list.
    }

    @Override
    public void onLoadAlarmListSuccess(AlarmListData alarmListData) {
        // Counts the alarms that are on, skipping every alarm of type -128, and keeps the last
        // skipped alarm whose status is 1 as timerAlarm. Example: one such alarm with status 1 and
        // timer 30, plus three others of which two are on, gives setTimeAlarm(30) and
        // setTimerSelected(true). A null or empty list gives setTimeAlarm(0) and false.
        int count = 0;
        AlarmEntity timerAlarm = null;
        if (alarmListData != null && alarmListData.getAlarms() != null && alarmListData.getAlarms().size() > 0) {
            for (AlarmEntity alarm : alarmListData.getAlarms()) {
                // timer alarms are never counted as regular alarms
                if (alarm.getType() == -128) {
                    if (alarm.getStatus() == 1) {
                        timerAlarm = alarm;
                    }
                    continue;
                }
                if (alarm.isOn()) {
                    count++;
                }
            }
        }
        // Without a qualifying timer alarm, 0 is passed instead of keeping the value from an
        // earlier load.
        if (timerAlarm != null) {
            mDeviceControlView.setTimeAlarm(timerAlarm.getTimer());
        } else {
            mDeviceControlView.setTimeAlarm(0);
        }
        mDeviceControlView.setTimerSelected(count > 0);
    }

    @Override
    public void onLoadAlarmListFail(int errorCode) {

    }

    @Override
    public void onCancelShutDownSuccess(AlarmEntity alarmEntity) {
        // A cancelled shutdown timer is shown as 0, the same value used when no timer alarm
        // exists.
        mDeviceControlView.setTimeAlarm(0);
    }

    @Override
    public void onCancelShutDownFailed(int errorCode) {
        // Failure callbacks share this pattern: a mapped server message if one exists, otherwise a
        // fixed string for the action.
        showErrorWithFallback(errorCode, getString(R.string.cancel_delay_alarm_failed));
    }

    @Override
    public void onDelayShutDownSuccess(AlarmEntity alarmEntity) {
        mDeviceControlView.setTimeAlarm(alarmEntity.getTimer());
    }


    @Override
    public void onLoadDeviceInfoSuccessFul(MasterDetail masterDetail) {
        ((HomePageActivity) getActivity()).setMasterStatusTv(masterDetail.isOnline());
        // The volume shown comes from the stored current master, not from masterDetail. The seek
        // bar listener stays attached for this setProgress, and its onProgressChanged does
        // nothing.
        refreshBatteryAndVolume(masterDetail);
        // 重新设置进度
        mDeviceControlView.mSeekBar.setProgress((int) AccountUtil.getCurrentMaster().getVolume());

        // Builds the summary from the nickname, then '/' and the age, adding each part only when
        // it is non-empty. Nickname X with age 3 gives X/3, an empty nickname with age 3 gives /3,
        // and both empty shows the add-baby hint.
        BabyInfoData babyInfoData = masterDetail.getBabyinfo();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(babyInfoData.getNickname())) {
            builder.append(babyInfoData.getNickname());
        }
        if (!TextUtils.isEmpty(babyInfoData.getAge())) {
            builder.append("/").append(babyInfoData.getAge());
        }
        String desc = builder.toString();
        mBabyInfoView.setLeftText(TextUtils.isEmpty(desc) ? getString(R.string.tips_add_baby) : desc);

        // Light and child-lock states are taken from the fresh detail so the toggles match the
        // device.
        mDeviceControlView.setIsOpenOfLight(masterDetail.isEarLightOn());

        mDeviceControlView.setChildLock(masterDetail.isChildLockOn());

    }


    public void refreshBatteryAndVolume(MasterDetail masterDetail) {
        // Name and battery are set for any detail passed in; the online-state part below is
        // skipped while MasterStateManager has no status data.
        setBatteryPercentage(mElectricQuantityPercentage, masterDetail.getBattery());
        if (mDeviceName != null) {
            mDeviceName.setText(masterDetail.getName());
        }
        if (mDeviceState != null) {
            // Returning here only skips the status update, since it is the final step.
            if (MasterStateManager.getInstance().getMasterStatusData() == null)
                return;
            FragmentActivity activity = getActivity();
            // The status text lives in HomePageActivity, so any other host gets no status update.
            if (activity instanceof HomePageActivity) {
                ((HomePageActivity) activity).setMasterStatusTv(masterDetail.isOnline());
            }
        }
    }

    @Override
    public void onShutdownSuccessFul() {
        showError(getString(R.string.shutdown_device_successful));

    }

    @Override
    public void onShutdownFailure(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.shutdown_device_failure));
        // A failed shutdown resets the power icon to its normal image.
        mDeviceControlView.setPowerIvRes(R.drawable.icon_power_normal);
    }

    @Override
    public void onRestartSuccessful() {
        showError(getString(R.string.restart_device_successful));
    }

    @Override
    public void onRestartFailure(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.restart_device_failure));
    }

    @Override
    public void onChangeVolumeSuccess() {
        showError(getString(R.string.change_device_volume_successful));
    }

    @Override
    public void onChangeVolumeFailure(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.change_device_volume_failure));
    }

    @Override
    public void onTurnOnLightSuccessFul() {
        mDeviceControlView.setIsOpenOfLight(true);
        showError(getString(R.string.turn_on_light_successful));
    }

    @Override
    public void onTurnOnLightFailure(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.turn_on_light_failure));
    }


    @Override
    public void onTurnOffLightSuccessFul() {
        mDeviceControlView.setIsOpenOfLight(false);
        showError(getString(R.string.turn_off_light_successful));
    }

    @Override
    public void onTurnOffLightFailure(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.turn_off_light_failure));
    }

    @Override
    public void onChangeVolumeSuccessFul() {
        showError(getString(R.string.change_device_volume_successful));
    }

    @Override
    public void onLoadDeviceAlbumSuccessFul(List<GetCustomAlbumRspData.CustomAlbum> albumList) {
        // The adapter takes the new list and redraws every row at once.
        albumAdapter.setData(albumList);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTurnOnLockSuccess() {
        showError(getString(R.string.open_child_lock_success));
        mDeviceControlView.setChildLock(true);
    }

    @Override
    public void onTurnOnLockFail(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.open_child_lock_failed));
    }

    @Override
    public void onTurnOffLockSuccess() {
        showError(getString(R.string.close_child_lock_success));
        mDeviceControlView.setChildLock(false);
    }

    @Override
    public void onTurnOffLockFail(int errorCode) {
        showErrorWithFallback(errorCode, getString(R.string.close_child_lock_failed));
    }

    public final void showErrorWithFallback(int errorCode, String fallback) {
        // Uses the message mapped from the error code when one exists, otherwise the caller's
        // fallback. For a code with no mapping, a failed restart shows the restart failure text.
        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
        showError(TextUtils.isEmpty(errorMsg) ? fallback : errorMsg);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Volume is sent only when the user lifts the finger, not on every progress step, so one
        // drag causes one onChangeVolume call with the final progress.
        if (deviceControlListener != null) {
            deviceControlListener.onChangeVolume(seekBar.getProgress());
        }
    }

    public void setDeviceControlListener(HomePageLeftExpandableListAdapter.DeviceControlListener deviceControlListener) {
        this.deviceControlListener = deviceControlListener;
    }


    public final void openFavourites() {
        CollectionPlayMusicActivity.launch(getActivity(), "isFromHomeRight");
    }

    public final void playAlbum(GetCustomAlbumRspData.CustomAlbum album) {
        // The play list screen receives act "tag" together with the album's id and title.
        HomePageCenterData centerData = new HomePageCenterData();
        centerData.setAct("tag");
        centerData.setId(album.getId());
        centerData.setTitle(album.getTitle());
        PlayListActivity.launch(getActivity(),centerData,true);

    }

    public final void setBatteryPercentage(TextView obj, int percentage) {
        // A null text view also skips the battery icon, since the return comes first.
        if (obj == null) return;
        // The text is clamped to 0..100, while batteryView gets the raw value. 120 shows 100% and
        // passes 120, -5 shows 0% and passes -5, and 57 shows 57% and passes 57.
        if (percentage > 100) {
            obj.setText("100%");
        } else if (percentage < 0) {
            obj.setText("0%");
        } else {
            obj.setText(percentage + "%");
        }
        batteryView.setBattery(percentage);
    }

    /**
     * Called from the refresh listener and the config callback, with the fragment passed as an
     * explicit argument.
     */
    public static void reloadAllData(DeviceFragment fragment) {
        fragment.loadAllData();
    }

    public static void applyModuleConfig(DeviceFragment fragment, ConfigModuleDatas configManager) {
        fragment.setModuleVisibility(configManager);
    }

    // shows or hides each device control according to the module config
    public final void setModuleVisibility(ConfigModuleDatas configManager) {
        // If the controls are not bound yet, the config is dropped, and nothing here applies it
        // later.
        if (mDeviceControlView == null)
            return;
        // Each flag shows its control only when it equals 1. Any other value, including 0, hides
        // it with GONE so the row takes no space.
        if (configManager.getEarlight() == 1) {
            mDeviceControlView.mLlLight.setVisibility(View.VISIBLE);
        } else {
            mDeviceControlView.mLlLight.setVisibility(View.GONE);
        }

        if (configManager.getChildlock() == 1) {
            mDeviceControlView.mLlChileLock.setVisibility(View.VISIBLE);
        } else {
            mDeviceControlView.mLlChileLock.setVisibility(View.GONE);
        }
        if (configManager.getReminder() == 1) {
            mDeviceControlView.mLlAlarm.setVisibility(View.VISIBLE);
        } else {
            mDeviceControlView.mLlAlarm.setVisibility(View.GONE);
        }
        if (configManager.getPower_control() == 1) {
            mDeviceControlView.mLlPower.setVisibility(View.VISIBLE);
        } else {
            mDeviceControlView.mLlPower.setVisibility(View.GONE);
        }
        if (configManager.getVolume_control() == 1) {
            mDeviceControlView.mRLSeekbar.setVisibility(View.VISIBLE);
        } else {
            mDeviceControlView.mRLSeekbar.setVisibility(View.GONE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomePageActivity) getActivity()).mThemeConfigManager.getDeviceDetail(new CommonResultListener<ConfigModuleDatas>() {
            @Override
            public void onResultSuccess(ConfigModuleDatas configManager) {
                Log.d("DeviceFragment:", "onCreateView:" + AccountUtil.getCurrentMasterId() + ":" + configManager.toString());
                applyModuleConfig(DeviceFragment.this, configManager);
            }

            @Override
            public void onResultFailed(int errorCode) {

            }
        });
        // The config request above starts before super inflates the layout. On success its result
        // is applied through setModuleVisibility; on failure every control stays as the layout
        // defines it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
