/*
 * Checks the device firmware version and starts device updates through DeviceManager. A version
 * check stores the reported version, then uses the module list to decide whether an update exists,
 * whether the device is already updating, and whether to show the update dialog or a toast.
 * needUpdate marks a check the user asked for. A forced update records its start time in shared
 * preferences.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.MasterMaxData;
import com.minonix.rtoyapp.bean.UpdateModules;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.setting.ui.view.UpdateMasterView;
import com.minonix.rtoyapp.utils.PlusUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.sdk.device.DeviceManager;

import java.util.List;

public class UpdateMasterPresenterImpl extends BasePresenter<UpdateMasterView> implements UpdateMasterPresenter {

    public DeviceManager deviceManager;

    public UpdateMasterPresenterImpl(Context ctx) {
        deviceManager = new DeviceManager(ctx);
    }

    @Override
    public void forceUpdateMaxVersion() {
        deviceManager.updateDevice(new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                // 记录升级开始时间
                SharedPreferencesUtil.setMasterUpdingStartTime(System.currentTimeMillis());
                // The start time is saved before the view check, so it is kept even when the view
                // has detached.
                if(getActivityView() == null){
                    return;
                }

                getActivityView().onForceUpdateMasterSuccess();
            }

            @Override
            public void onResultFailed(int i) {
                if(getActivityView() == null){
                    return;
                }

                getActivityView().onForceUpdateMasterFailed(i);

            }
        });
    }

    @Override
    public void getVersionInfo(final boolean needUpdate) {
        // Loading is shown only for a user-requested check, but hideLoading is called on every
        // reply.
        if(needUpdate){
            getActivityView().showLoading("");
        }
        deviceManager.checkDeviceVersion(new CommonResultListener<MasterMaxData>() {
            @Override
            public void onResultSuccess(MasterMaxData masterMaxData) {
                if(getActivityView() == null){
                    return;
                }

                getActivityView().hideLoading();
                // A null payload is reported with the code -1 instead of a server error code.
                if (masterMaxData == null) {
                    getActivityView().getMasterInfoFail(-1);
                    return;
                }

                processVersionInfo(masterMaxData,needUpdate);
            }

            @Override
            public void onResultFailed(int errcode) {
                if(getActivityView() == null){
                    return;
                }

                getActivityView().hideLoading();
                getActivityView().getMasterInfoFail(errcode);
            }
        });
    }

    /**
     * Called on a successful check; it uses getActivityView() without a null check, so the view
     * must be attached.
     */
    public final void processVersionInfo(MasterMaxData masterMaxData,boolean needUpdate){
        //更新数据管理
        String version = masterMaxData.getVersion();

        // An empty version leaves the previously stored one in place.
        if (!TextUtils.isEmpty(version)) {
            SharedPreferencesUtil.setMasterVersion(version);
        }

        /*
        * modules为null和size=0都表示没有新版本
        * */
        List<UpdateModules> modules = masterMaxData.getModules();

        if (modules != null && modules.size() > 0) {
            // While an update is already running, only the updating UI is shown: no dialog and no
            // mask change.
            if(PlusUtil.isMasterUpdateing()){
                getActivityView().setMasterIsUpdatingUi();
            }else{
                //发现新版本，判断是否需要显示更新对话框
                if(needUpdate){
                    // Non-empty features are joined by a CRLF, with none added after the last
                    // index; features "A", "", "B" give "A", a CRLF, then "B".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < modules.size(); ++i) {
                        UpdateModules module = modules.get(i);
                        if (TextUtils.isEmpty(module.getFeature())) {
                            continue;
                        }
                        sb.append(module.getFeature());
                        if(i != modules.size() - 1){
                            sb.append("\r\n");
                        }
                    }

                    getActivityView().showMasterUpdateDialog(sb.toString());
                }

                // The update mask is turned on whenever a new version exists, whether or not the
                // dialog was shown.
                getActivityView().updateMasterUpdateMask(true);

            }
        } else {
            // No modules means the device is current, so any stored updating state is cleared.
            PlusUtil.resetMasterUpdating();
            //已经更新到最新版本，isUpdating标示为false
            getActivityView().updateMasterUpdateMask(false);

            // The no-update toast appears only for a user-requested check.
            if(needUpdate){
                Toaster.show(R.string.master_need_not_update);
            }
        }
    }
}
