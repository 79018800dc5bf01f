/*
 * Device home screen. It shows a baby summary, device controls (ear light, child lock, shutdown
 * timer, volume, restart, shutdown), a list of custom albums and links to favorites and play
 * history. A BabyActivityPresenterImpl created in attachPresenter runs the loads and device
 * commands and reports back through the BabyActivityView callbacks below. Those callbacks update
 * the bound views or show a message. onCreate sets up the title and list, starts the loads and
 * then hands the presenter to DeviceControlView as its listener. Pull-to-refresh reruns the same
 * loads.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.adapter.DeviceAlbumAdapter;
import com.minonix.rtoyapp.baby.adapter.DividerItemDecoration;
import com.minonix.rtoyapp.baby.presenter.BabyActivityPresenterImpl;
import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;

import java.util.List;

/**
 * 宝贝(设备)首页
 */

public class BabyActivity extends PlusBaseActivity implements BabyActivityView, DeviceAlbumAdapter.ItemClickListener {

    /**
     * ButterKnife fills these through BabyActivity$$ViewBinder, which assigns them directly, so
     * they must not become private.
     */
    @Bind(R.id.baby_info_view)           public InfoSummaryView mBabyInfoView;
    @Bind(R.id.device_control_view)      public DeviceControlView mDeviceControlView;
    @Bind(R.id.baby_love_view)           public InfoSummaryView mBabyLoveView;
    @Bind(R.id.baby_play_history_view)   public InfoSummaryView mPlayHistoryView;
    @Bind(R.id.baby_skill_center_view)   public InfoSummaryView mSkillCenterView;
    @Bind(R.id.swipe_layout)             public SwipeRefreshLayout mSwipRefreshLayout;
    @Bind(R.id.recycler_view)            public RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView; it is null before that runs.
     */
    public DeviceAlbumAdapter albumAdapter;

    public BabyActivityPresenterImpl presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BabyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baby;
    }

    @Override
    public void attachPresenter() {
        // The presenter gets the application context and reaches the activity only as its attached
        // view.
        presenter = new BabyActivityPresenterImpl(this.getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        // After this, any call through presenter, such as loadAllData or a control action, would
        // throw a NullPointerException.
        presenter = null;
    }

    public final void initTitle(){
        setActionBarTitle(R.string.tab_device);
    }

    public final void initRecyclerView(){
        // Vertical list with reverseLayout false, so the first album is drawn at the top.
        LinearLayoutManager layoutManager  = new LinearLayoutManager(this.getApplicationContext(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        albumAdapter = new DeviceAlbumAdapter(this.getApplicationContext());
        // The divider takes the layout manager's orientation, so the drawable is laid between rows
        // of this vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getApplicationContext(),layoutManager.getOrientation(),
                getResources().getDrawable(R.drawable.bg_device_album_diver));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(albumAdapter);
        // Album taps arrive in onItemClicked and open that album's playlist.
        albumAdapter.setItemClickListener(this);
        mSwipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-down reruns all four presenter loads.
                refreshData(BabyActivity.this);

                // The spinner is hidden after a fixed 2000 ms, not when the loads report back. The
                // null and isFinishing check skips this if the activity is closing or its views
                // are unbound.
                mSwipRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipRefreshLayout != null && !isFinishing()) {
                            mSwipRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Static helper that takes the activity explicitly and only calls its loadAllData.
     */
    public static void refreshData(BabyActivity activity) {
        activity.loadAllData();
    }

    public final void loadAllData(){

        // Requests baby info, device detail, the album list and the alarm list in turn. This
        // requires presenter to be non-null.
        presenter.loadBabyInfo();
        presenter.loadDeviceDetail();
        presenter.loadDeviceAlbum();

        presenter.loadAlarmList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initRecyclerView();
        loadAllData();
        // Must follow attachPresenter; control actions on DeviceControlView go straight to the
        // presenter, which is also the source of the lock, light, timer, volume, restart and
        // shutdown callbacks.
        mDeviceControlView.setDeviceControlListener(presenter);
        // The skill center entry is always hidden on this screen.
        mSkillCenterView.setVisibility(View.GONE);
    }

    @OnClick({R.id.baby_info_view, R.id.baby_play_history_view, R.id.baby_love_view})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.baby_info_view:
                BabyInfoData currentBabyInfoData = AccountUtil.getCurrentBabyInfoData();
                // from is 1 when AccountUtil has no current baby and 2 when it has one; the
                // possibly null baby data is passed along unchanged.
                int from =  currentBabyInfoData == null ? 1 : 2 ;
                EditBabyInfoActivity.startAddBabyInfoActivity(this,from,currentBabyInfoData);
                break;

            case R.id.baby_play_history_view:
                openPlayHistory();
                break;
            case R.id.baby_love_view:
                openLoveMusic();
                break;

             default:
                 break;
        }
    }
    public final void openLoveMusic(){
        CollectionPlayMusicActivity.launch(this,"isFromHomeRight");
    }

    public final void openPlayHistory(){
       PuddingHistoryActivity.launch(this);
    }

    @Override
    public void onLoadBabyInfoSuccessFul(List<BabyInfoData> babyInfoDatas) {
        // A null or empty list clears the current baby. Otherwise the first entry becomes current
        // and the rest are ignored.
        if(babyInfoDatas == null || babyInfoDatas.isEmpty()){
            AccountUtil.setCurrentBabyInfoData(null);
        }else {
            AccountUtil.setCurrentBabyInfoData(babyInfoDatas.get(0));
        }
    }

    @Override
    public void onLoadDeviceInfoSuccessFul(MasterDetail masterDatail) {
        // Nickname and age are joined with a slash, so nickname A and age B give "A/B". With only
        // the age the text starts with the slash ("/B"). With neither, the add-baby hint is shown.
        BabyInfoData babyinfo = masterDatail.getBabyinfo();
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(babyinfo.getNickname())){
            stringBuilder.append(babyinfo.getNickname());
        }
        if(!TextUtils.isEmpty(babyinfo.getAge())){
            stringBuilder.append("/").append(babyinfo.getAge());
        }
        String desc = stringBuilder.toString();
        mBabyInfoView.setLeftText(TextUtils.isEmpty(desc)? getString(R.string.tips_add_baby) : desc);
        // icon_baby_head is passed as the default drawable for the baby's head image.
        ImageLoadUtil.setImageBitmapForUrl(babyinfo.getImg(),mBabyInfoView.getIconImageView(),R.drawable.icon_baby_head);

        //耳灯
        mDeviceControlView.setIsOpenOfLight(masterDatail.isEarLightOn());
        //童锁
        mDeviceControlView.setChildLock(masterDatail.isChildLockOn());
    }

    @Override
    public void onLoadAlarmListSuccess(AlarmListData alarmListData) {

        // A type -128 alarm with status 1 is kept as the delayed-shutdown entry, and the last such
        // match wins. Every other alarm that isOn is counted. For example, [type -128 status 1
        // timer 600, type 0 on, type 0 off] gives setTimeAlarm(600) and alarms = 1, so the timer
        // shows as selected.
        int alarms = 0;
        AlarmEntity alarmEntity = null;
        if(alarmListData != null && alarmListData.getAlarms() != null && alarmListData.getAlarms().size() >0){
               for(AlarmEntity alarm : alarmListData.getAlarms()){

                   // type -128 is the delayed shutdown alarm
                   if(alarm.getType() == -128){
                       if(alarm.getStatus() == 1){
                           alarmEntity = alarm ;
                       }
                   }else if(alarm.isOn() ){
                       alarms++ ;
                   }
               }
        }

        // With no active delayed shutdown, 0 is passed to setTimeAlarm.
        if(alarmEntity != null){
            mDeviceControlView.setTimeAlarm(alarmEntity.getTimer());
        }else {
            mDeviceControlView.setTimeAlarm(0);
        }

        mDeviceControlView.setTimerSelected(alarms > 0);
    }

    /**
     * A failed alarm load leaves the control view as it was.
     */
    @Override
    public void onLoadAlarmListFail(int errorCode) {

    }

    @Override
    public void onLoadDeviceAlbumSuccessFul(List<GetCustomAlbumRspData.CustomAlbum> customAlbums) {
        // The adapter's data is replaced and the whole list is redrawn.
        albumAdapter.setData(customAlbums);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(GetCustomAlbumRspData.CustomAlbum customAlbum) {
        openAlbumPlaylist(customAlbum);
    }

    @Override
    public void onShutdownSuccessFul() {
        // Success text goes through the same showError call that the failures use.
        showError(getString(R.string.shutdown_device_successful));
    }

    @Override
    public void onShutdownFailure(int errorCode) {
        // The server message for errorCode is preferred, and this string is the fallback.
        showErrorOrDefault(errorCode,getString(R.string.shutdown_device_failure));
    }

    @Override
    public void onRestartSuccessful() {
        showError(getString(R.string.restart_device_successful));
    }

    @Override
    public void onRestartFailure(int errorCode) {
        showErrorOrDefault(errorCode,getString(R.string.restart_device_failure));
    }

    @Override
    public void onChangeVolumeFailure(int errorCode) {
        showErrorOrDefault(errorCode,getString(R.string.change_device_volume_failure));
    }

    @Override
    public void onChangeVolumeSuccessFul() {
        showError(getString(R.string.change_device_volume_successful));
    }

    @Override
    public void onTurnOnLightSuccessFul() {
        // The light state changes only in the success callback; the failure callback shows a
        // message and leaves the view as it was.
        mDeviceControlView.setIsOpenOfLight(true);
        showError(getString(R.string.turn_on_light_successful));
    }

    @Override
    public void onTurnOnLightFailure(int errorCode) {
        showErrorOrDefault(errorCode,getString(R.string.turn_on_light_failure));
    }

    @Override
    public void onTurnOffLightSuccessFul() {
        mDeviceControlView.setIsOpenOfLight(false);
        showError(getString(R.string.turn_off_light_successful));
    }

    @Override
    public void onTurnOffLightFailure(int errorCode) {
        showErrorOrDefault(errorCode,getString(R.string.turn_off_light_failure));
    }


    @Override
    public void onTurnOnLockFail(int errorCode) {
        showErrorOrDefault(errorCode, getString(R.string.open_child_lock_failed));
    }

    @Override
    public void onTurnOnLockSuccess() {
        showError(getString(R.string.open_child_lock_success));
        // The child lock state is set only after the presenter reports success, just like the
        // light.
        mDeviceControlView.setChildLock(true);
    }

    @Override
    public void onTurnOffLockFail(int errorCode) {
        showErrorOrDefault(errorCode, getString(R.string.close_child_lock_failed));
    }

    @Override
    public void onTurnOffLockSuccess() {
        showError(getString(R.string.close_child_lock_success));
        mDeviceControlView.setChildLock(false);

    }
    @Override
    public void onDelayShutDownSuccess(AlarmEntity alarmEntity) {
        // The timer comes from the alarm entity that the presenter returns.
        mDeviceControlView.setTimeAlarm(alarmEntity.getTimer());
    }


    @Override
    public void onCancelShutDownSuccess(AlarmEntity alarmEntity) {
        // Passing 0 is the same value used when no delayed shutdown is active.
        mDeviceControlView.setTimeAlarm(0);
    }

    @Override
    public void onCancelShutDownFailed(int errorCode) {
        showErrorOrDefault(errorCode, getString(R.string.cancel_delay_alarm_failed));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // This only acts when the result is RESULT_OK, the request code is the alarm screen's,
            // the control view is still bound and data is present. EXTRA_ALARM_COUNT > 0 selects
            // the timer; a missing extra defaults to 0 and leaves it unselected.
            if (requestCode == DeviceControlView.REQUEST_CODE_ALARM && mDeviceControlView != null) {

                if (data != null) {
                    mDeviceControlView.setTimerSelected(data.getIntExtra("EXTRA_ALARM_COUNT", 0) > 0);
                }
            }
        }
    }

    /**
     * Uses the message ErrorCodeData maps to errorCode. TextUtils.isEmpty treats both null and ""
     * as absent, and in that case defaultMsg is shown.
     */
    public final void showErrorOrDefault(int errorCode ,String defaultMsg){
        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
        showError(TextUtils.isEmpty(errorMsg)? defaultMsg : errorMsg);
    }

    /**
     * Wraps the album as a HomePageCenterData with act "tag" plus the album's id and title, then
     * opens PlayListActivity with it and the flag true.
     */
    public final void openAlbumPlaylist(GetCustomAlbumRspData.CustomAlbum customAlbum) {
        HomePageCenterData homePageCenterData = new HomePageCenterData();
        homePageCenterData.setAct("tag");
        homePageCenterData.setId(customAlbum.getId());
        homePageCenterData.setTitle(customAlbum.getTitle());
        PlayListActivity.launch(this,homePageCenterData,true);
    }

}
