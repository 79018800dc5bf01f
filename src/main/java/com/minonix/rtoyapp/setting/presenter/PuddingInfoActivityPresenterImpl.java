/*
 * Fetches the device's hardware info list through DeviceManager, caches it under the given master
 * id and hands it to the attached view. Null results and empty lists are shown as a load error,
 * while request failures pass their error code to the view.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bean.PuddingInfoData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.setting.ui.view.PuddingInfoActivityView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.device.DeviceManager;

import java.util.List;

public class PuddingInfoActivityPresenterImpl extends BasePresenter<PuddingInfoActivityView> implements PuddingInfoActivityPresenter {

    public DeviceManager deviceManager;

    public PuddingInfoActivityPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }


    @Override
    public void getPuddingInfo(final String masterId) {
        deviceManager.getDeviceHardwareInfo(new CommonResultListener<PuddingInfoData>() {
            @Override
            public void onResultSuccess(PuddingInfoData result) {
                // The view may have detached while the request ran; each callback then drops the
                // reply without caching anything.
                if(getActivityView() == null){
                    return;
                }

                if (result == null) {
                    getActivityView().showLoadError();
                    return;
                }


                List<InfoItem> puddingInfoList = result.getList();

                if (puddingInfoList == null || puddingInfoList.size() == 0) {
                    getActivityView().showLoadError();
                    return;
                }

                // Only a non-empty list reaches here, and it is cached under masterId, the id
                // passed by the caller rather than one read from the result.
                AccountUtil.setMasterInfo(masterId,puddingInfoList);
                getActivityView().getPuddingInfoSuccess(puddingInfoList);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() == null){
                    return;
                }

                getActivityView().getPuddingInfoError(errorCode);


            }
        });
    }
}
