/*
 * Callbacks the device page's presenter reports into, one per outcome. The baby info, device
 * detail and album loads have only success callbacks, while the alarm list load also has a failure
 * callback with an int code. Most device commands come as success and failure pairs with an error
 * code. Delayed shutdown has only a success callback, and both shutdown-timer callbacks hand back
 * an AlarmEntity.
 */
package com.minonix.rtoyapp.baby.ui.view;

import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;

import java.util.List;

/**
 * Results of the device page loads and device commands.
 */
public interface BabyActivityView extends BaseView {

    /**
     * Matches BabyActivityPresenter.loadBabyInfo and receives the whole list at once.
     */
    void onLoadBabyInfoSuccessFul(List<BabyInfoData> babyInfoDataList);

    void onLoadDeviceInfoSuccessFul(MasterDetail masterDetail);

    void onLoadDeviceAlbumSuccessFul(List<GetCustomAlbumRspData.CustomAlbum> albumList);

    void onLoadAlarmListSuccess(AlarmListData alarmListData);

    void onLoadAlarmListFail(int errorCode);

    void onShutdownSuccessFul();

    void onShutdownFailure(int errorCode);

    void onDelayShutDownSuccess(AlarmEntity alarmEntity);

    void onCancelShutDownSuccess(AlarmEntity alarmEntity);

    void onCancelShutDownFailed(int errorCode);

    void onRestartSuccessful();

    void onRestartFailure(int errorCode);

    void onChangeVolumeSuccessFul();

    void onChangeVolumeFailure(int errorCode);

    void onTurnOnLightSuccessFul();

    void onTurnOnLightFailure(int errorCode);

    void onTurnOffLightSuccessFul();

    void onTurnOffLightFailure(int errorCode);

    void onTurnOnLockSuccess();

    void onTurnOnLockFail(int errorCode);

    void onTurnOffLockSuccess();

    void onTurnOffLockFail(int errorCode);
}
