/*
 * Runs the settings actions for one master device: removing, restarting and renaming it, and
 * handing its manager role to another user. Each action shows loading, calls DeviceManager or
 * AccountManager, and on reply hides loading and reports success or an error code to the view,
 * doing nothing if the view has detached. Removal also wipes that master's local caches and
 * notifications and broadcasts a change of current master. A manager handover updates the local
 * user flags and then runs the same removal, whose callbacks close its loading state.
 */
package com.minonix.rtoyapp.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.rtoyapp.setting.ui.view.SettingView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.device.DeviceManager;

import java.io.IOException;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {
    public static final String TAG = "SettingPresenterImpl";

    public DeviceManager deviceManager;
    public AccountManager accountManager;

    public SettingPresenterImpl(Context context){
        deviceManager = new DeviceManager(context);
        accountManager = new AccountManager(context);
    }

    @Override
    public void deleteMaster(final MasterDetail master, final boolean clearFamilyDynamics) {
        // The request carries no id from master; master is used only for the local cleanup after
        // success.
        getActivityView().showLoading("");
        deviceManager.deleteDevice(false, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if(getActivityView() == null){
                    return;
                }
                getActivityView().hideLoading();

                // transManager passes false here, keeping the dynamics cache; any exception from
                // the cache check or async delete is swallowed so the rest of the cleanup still
                // runs.
                if (clearFamilyDynamics) {
                    try {
                        //清除该宝贝下Dynamics
                        if (Reservoir.contains("FamilyDynamics:" +
                                AccountUtil.getCurrentMasterId())) {
                            Reservoir.deleteAsync("FamilyDynamics:" +
                                    AccountUtil.getCurrentMasterId(), null);
                        }
                    } catch (Exception e) {
                    }
                }
                //清除主页数据缓存
                SharedPreferencesUtil.setStringValue("homepage_sp_" + master.getId(), null);
                //清楚当前宝贝基本信息
                AccountUtil.setCurrentBabyInfoData(master.getId(), null);

                // The master is removed from the local account data before the current-master
                // change broadcast goes out.
                AccountUtil.deleteMaster(master);
                IntentUtil.sendReceiverChangeCurrentMaster();
                //清除该宝贝下的消息推送
                NotifyManager.getInstance().clearAllNotify();

                // This key uses the current master id as AccountUtil reports it after the removal
                // above, not master.getId(); an IOException from the delete is ignored.
                try {
                    //清除该宝贝下的宝贝主页数据缓存
                    Reservoir.delete("homepage_" + AccountUtil.getCurrentMasterId());
                } catch (IOException e) {
                }

                // Reached only after all local cleanup, so success is reported once caches and
                // notifications are cleared.
                getActivityView().deleteMasterSuccess();
            }

            @Override
            public void onResultFailed(int i) {
                if(getActivityView() == null){
                    return;
                }

                getActivityView().hideLoading();
                getActivityView().deleteMasterError(i);
            }
        });
    }

    @Override
    public void restartMaster(MasterDetail master) {
        // A null master returns before any loading is shown; otherwise master is not passed to the
        // restart request.
        if(master == null){
            return;
        }
        getActivityView().showLoading("");
        deviceManager.restartDevice(new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                Log.d(TAG,"restartDevice onResultSuccess:" + s);
                if(getActivityView() == null){
                    return;
                }

                getActivityView().hideLoading();
                getActivityView().restartMasterSuccess();
            }

            @Override
            public void onResultFailed(int i) {
                Log.d(TAG, "restartDevice onResultFailed:" + i);
                if(getActivityView() == null){
                    return;
                }

                getActivityView().hideLoading();
                getActivityView().restartMasterError(i);
            }
        });
    }

    @Override
    public void transManager(final User manager, final MasterDetail master) {
        getActivityView().showLoading("");
        accountManager.changeManager(manager.getUserId(), new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if(getActivityView() == null){
                    return;
                }
                // Swaps the manager flags in the local user list: the signed-in user loses the
                // role and the chosen user gains it, while other users are left as they are.
                for (User user : master.getUsers()){
                    if(AccountUtil.getUserId().equals(user.getUserId())){
                        user.setManager(false);
                    }else if(manager.getUserId().equals(user.getUserId())){
                        user.setManager(true);
                    }
                }
                AccountUtil.setMasterDetail(master);
                // The updated detail is saved first, then deleteMaster starts its own request and
                // hides loading in its callbacks; transManagerSuccess fires at once, before that
                // removal has replied.
                deleteMaster(master,false);
                getActivityView().transManagerSuccess();
            }

            @Override
            public void onResultFailed(int i) {
                if(getActivityView() == null){
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().transManagerError(i,manager);
            }
        });

    }

    @Override
    public void updateMasterName(final MasterDetail masterDetail, final String masterName) {
        // A null master or an empty name returns silently, with no loading shown and no request
        // sent.
        if (masterDetail == null || TextUtils.isEmpty(masterName)) return;

        getActivityView().showLoading("");
        deviceManager.updateDeviceName(masterName, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int i) {
                Log.d(TAG, "updateDeviceName onResultFailed:" + i);
                if(getActivityView() == null){
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().updateMasterNameError(i);
            }

            @Override
            public void onResultSuccess(String s) {
                Log.d(TAG, "updateDeviceName onResultSuccess:" + s);
                if(getActivityView() == null){
                    return;
                }
                getActivityView().hideLoading();
                // The local name changes only after the server accepts it, so a failed rename
                // leaves masterDetail untouched; the saved copy is written before the rename
                // broadcast.
                masterDetail.setName(masterName);
                AccountUtil.setMasterDetail(masterDetail);

                // 发送宝贝改名广播通知首页
                IntentUtil.sendReceiverChangeMasterName();

                getActivityView().updateMasterNameSuccess(masterDetail);

            }
        });
    }
}
