/*
 * Refreshes the master data the account keeps. One call stores the current master's detail, and
 * the other rebuilds the saved master list from the list that getDeviceList returns. Both pass 1
 * or 2 to getMasterInfoSuccess, so the view can tell which load finished. Both return without
 * calling the view when no view is attached or the result is null.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class MasterInfoPresenterImpl extends BasePresenter<MasterInfoView> implements MasterInfoPresenter {
    /**
     * Built once per presenter and shared by both requests.
     */
    public DeviceManager deviceManager;

    public MasterInfoPresenterImpl(Context context) {
        deviceManager = new DeviceManager(context);
    }

    @Override
    public void getMasterDetailFromNet() {
        deviceManager.getDeviceDetail(new CommonResultListener<MasterDetail>() {
            @Override
            public void onResultSuccess(MasterDetail masterDetail) {
                if (getActivityView() == null) {
                    return;
                }
                if (masterDetail == null) {
                    return;
                }
                AccountUtil.setMasterDetail(masterDetail);
                // The loaded flag is set only after the detail has been stored, so a failed or
                // null response leaves it unset.
                SharedPreferencesUtil.setMasterDetailLoaded();
                getActivityView().getMasterInfoSuccess(1);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getMasterInfoError(errorCode);
            }
        });
    }

    @Override
    public void getMainCtrlListFromNet() {
        deviceManager.getDeviceList(true, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData deviceListData) {
                if (getActivityView() == null) {
                    return;
                }
                if (deviceListData == null) {
                    return;
                }
                List<MasterDetail> masterDetails = deviceListData
                        .getMcids();
                MasterDetail currentMaster = AccountUtil.getCurrentMaster();
                MasterDetail master;
                List<MasterDetail> nMasterList = new ArrayList<>(
                        masterDetails != null ? masterDetails.size() : 0);
                // With no list, an empty list is stored, which replaces any
                // saved masters.
                if (masterDetails != null) {
                    //判断哪一个是当前主控
                    for (int i = masterDetails.size() - 1; i >= 0; i--) {
                        master = masterDetails.get(i);
                        // Null entries are skipped, so the saved list can be shorter than the
                        // returned one.
                        if (master == null) {
                            continue;
                        }
                        // When an entry wraps its data in a nested detail, the nested object takes
                        // its place in the list, and the id check below uses the nested id.
                        MasterDetail detail = master.getDetail();
                        if (detail != null) {
                            //数据结构错位解决
                            master = detail;
                        }
                        // Only the entry whose id matches the current master is marked used. The
                        // others keep whatever flag they came with.
                        if (currentMaster != null && TextUtils.equals(currentMaster
                                .getId(), master.getId())) {
                            master.setUsed(true);
                        }
                        nMasterList.add(master);
                    }
                }
                LoginData loginData = AccountUtil.getLoginData();
                // With no login data nothing is saved, yet the view below is still told that the
                // load succeeded.
                if (loginData != null) {
                    loginData.setMasters(nMasterList);
                    AccountUtil.setLoginData(loginData);

                }
                getActivityView().getMasterInfoSuccess(2);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getMasterInfoError(errorCode);
            }
        });
    }
}
