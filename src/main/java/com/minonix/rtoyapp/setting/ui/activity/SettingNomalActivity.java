/*
 * Settings screen for an ordinary user of the current device: it shows the device name, Wi-Fi,
 * version and update state, and offers rename, network setup, info, restart, update and unbind or
 * delete. attachPresenter creates the three presenters, which report back through the SettingView,
 * UpdateMasterView and MasterInfoView callbacks in this class. The masterDetail field is the
 * shared snapshot of the device: refreshMasterInfo loads it, rename success replaces it, and most
 * presenter requests are sent with it. A row click opens a dialog, the dialog's confirm button
 * calls a presenter, and the callback shows a toast or updates the labels.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.UnbindManagerDialog;
import com.minonix.rtoyapp.common.dialog.UpdateMasterDialog;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.picturebook.CommonResultListener;
import com.minonix.rtoyapp.picturebook.PictureBookManager;
import com.minonix.rtoyapp.setting.presenter.SettingPresenter;
import com.minonix.rtoyapp.setting.presenter.SettingPresenterImpl;
import com.minonix.rtoyapp.setting.presenter.UpdateMasterPresenter;
import com.minonix.rtoyapp.setting.presenter.UpdateMasterPresenterImpl;
import com.minonix.rtoyapp.setting.ui.view.SettingView;
import com.minonix.rtoyapp.setting.ui.view.UpdateMasterView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户设置页
 */
public class SettingNomalActivity extends PlusBaseActivity
        implements SettingView, UpdateMasterView, MasterInfoView {

    /**
     * Tag for the log lines written while clearing picture books.
     */
    public static final String TAG = SettingNomalActivity.class.getSimpleName();
    /**
     * The view fields must stay non-private because the generated binder in the same package
     * assigns them directly.
     */
    @Bind(R.id.master_name) public TextView mMasterName;
    @Bind(R.id.icon_skip) public ImageView mIconSkip;
    @Bind(R.id.layout_master_name) public LinearLayout layoutMasterName;
    @Bind(R.id.master_wifi) public TextView mMasterWifi;
    @Bind(R.id.icon_skip_net) public ImageView iconSkipNet;
    @Bind(R.id.layout_net_config) public LinearLayout layoutNetConfig;
    @Bind(R.id.layout_master_info) public RelativeLayout layoutMasterInfo;
    @Bind(R.id.layout_master_restart) public RelativeLayout layoutMasterRestart;
    @Bind(R.id.layout_master_unbind) public LinearLayout layoutMasterUnbind;
    @Bind(R.id.root_container) public LinearLayout rootContainer;
    @Bind(R.id.scrollView) public ScrollView scrollView;
    @Bind(R.id.root_view) public LinearLayout rootView;
    @Bind(R.id.master_version) public TextView mMasterVersion;
    @Bind(R.id.im_dot) public ImageView mImDot;
    @Bind(R.id.update_tip) public TextView mUpdateTip;

    /**
     * Kept so showMasterUpdateDialog can tell whether an update dialog is already on screen.
     */
    public UpdateMasterDialog updateMasterDialog;
    /**
     * Set by refreshMasterInfo and replaced by updateMasterNameSuccess. Presenter calls read it at
     * the moment they run.
     */
    public MasterDetail masterDetail;
    public UpdateMasterPresenter updateMasterPresenter;
    public SettingPresenter settingPresenter;
    public MasterInfoPresenter masterInfoPresenter;

    /**
     * Starts the screen with no extras, since everything is read from AccountUtil.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingNomalActivity.class));
    }

    /**
     * 用户管理员转让动
     *
     * @param user 转让的用户
     */
    public final void transManager(User user) {
        // Uses the current snapshot. The outcome arrives in transManagerSuccess or
        // transManagerError.
        settingPresenter.transManager(user, masterDetail);
    }

    /**
     * 清空绘本
     */
    public final void cleanPictureBook() {
        // Runs the clean only when the device has at most one user, so the books are not wiped
        // while other users remain bound.
        if (AccountUtil.getCurrentMaster().getUsers().size() > 1 ) return;

        String masterId = AccountUtil.getCurrentMasterId();
        // Looks for the first non-null info item whose key equals the serial-number label and
        // takes its value as the serial.
        List<InfoItem> dataList = AccountUtil.getMasterInfo(masterId);
        String sn = "";
        if (dataList != null) {
            for (InfoItem item : dataList) {
                if (item != null && "SN\u53f7".equals(item.getKey())) {
                    sn = item.getVal();
                    break;
                }
            }
        }

        // When no such item exists or its value is empty, the master id is used as the serial.
        if (TextUtils.isEmpty(sn)) {
            sn = masterId;
        }
        long bizId;
        long bizType;
        // The serial prefix picks the pair of ids sent with the request. For example, a serial
        // "4000119E01" gives bizId 140 and bizType 13, and any other serial gives 76 and 16.
        if (sn.startsWith("4000119E")) {
            bizId = 140L;
            bizType = 13L;
        } else {
            bizId = 76;
            bizType = 16;
        }
        // Two asynchronous steps: fetch an open id for the serial, then clear the books for that
        // id. An empty open id stops the chain, failures are only logged, and a failed open-id
        // fetch is ignored.
        PictureBookManager.getInstance(this).getOpenId(sn,bizId,bizType,new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String data) {
                Log.d(TAG, "openid=" + data);
                if (TextUtils.isEmpty(data)) return;
                PictureBookManager.getInstance(SettingNomalActivity.this).clean(data, new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String data) {
                        Log.d(TAG, "result=" + data);
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        Log.d(TAG,"errorCode=" + errorCode);
                    }
                });
            }

            @Override
            public void onResultFailed(int errorCode) {
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_setting_nomal;
    }

    @Override
    public void attachPresenter() {
        // Each presenter is built with this activity and then attached as its view. onCreate calls
        // two of them, so all three must exist once super.onCreate returns.
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);
        settingPresenter = new SettingPresenterImpl(this);
        settingPresenter.attachView(this);
        updateMasterPresenter = new UpdateMasterPresenterImpl(this);
        updateMasterPresenter.attachView(this);
    }

    /**
     * 删除宠物成功回调
     */
    @Override
    public void deleteMasterSuccess() {
        // After a delete, the device count decides where to go next: zero devices leads to the
        // add-device flow, otherwise the home data is told to refresh.
        int masterCount = AccountUtil.getMasterCount();
        if (masterCount == 0) {
            // The application context is captured so the delayed broadcast does not depend on this
            // activity.
            final Context applicationContext = getApplicationContext();
            PreAddPuddingActivity.launch(this, true, true);
            // The Handler posts to the looper of the calling thread. After 500 ms it sends the
            // finish-activity broadcast and closes this screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            new Intent("com.minonix.rtoy.action.receiver.finishActivity"));
                    SettingNomalActivity.this.finish();
                }
            }, 500);
        } else {
            IntentUtil.sendReceiverUpdateHomeData();
            finish();
        }
    }

    /**
     * 删除宠物失败回调
     *
     * @param errorCode 错误码
     */
    @Override
    public void deleteMasterError(int errorCode) {
        // A message mapped from the error code wins, and the generic delete-failed text is shown
        // only when the lookup yields nothing.
        String errMsg = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(errMsg)) {
            Toaster.show(errMsg);
        } else {
            Toaster.show(R.string.del_master_failed);
        }
    }

    @Override
    public void detachPresenter() {
        // Each presenter is detached and its field cleared, in the same order as attachPresenter.
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;
        settingPresenter.detachView();
        settingPresenter = null;
        updateMasterPresenter.detachView();
        updateMasterPresenter = null;
    }

    public final void refreshMasterInfo() {
        // Re-reads the current device, so it requires AccountUtil to have one. An online device
        // shows its SSID and an offline one shows the not_wifi text.
        masterDetail = AccountUtil.getCurrentMaster();
        boolean isOnLine = masterDetail.isOnline();
        if(isOnLine){
            mMasterWifi.setText(masterDetail.getWifissid());
        }else{
            mMasterWifi.setText(R.string.not_wifi);
        }
        mMasterName.setText(masterDetail.getName());
        mIconSkip.setVisibility(View.VISIBLE);
    }

    /**
     * 获取宠物信息成功回调
     */
    @Override
    public void getMasterInfoSuccess(int code) {
        // The code is ignored: any success just redraws from the stored device.
        refreshMasterInfo();
    }

    /**
     * 只有管理员才弹出
     */
    public final void showUnbindManagerDialog() {
        // The confirm button leaves the dialog open with a toast until a user is chosen. Only
        // after that does it hide the dialog and start the transfer.
        UnbindManagerDialog dialog = new UnbindManagerDialog(this);
        dialog.setTitle(R.string.title_choose_manager);
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, (dialogInterface, i) -> {
            User tranUser = dialog.getTranUser();
            if (tranUser == null) {
                Toaster.show(R.string.must_choose_manager);
                return;
            }
            dialog.hide();
            //转让管理员
            transManager(tranUser);
        });
        dialog.show();
    }

    /**
     * 重启宠物弹窗
     */
    public final void showRestartMasterDialog() {
        // The lambda reads masterDetail when the button is pressed, so a rename made in between is
        // included. The name is passed for the dialog text.
        DialogUtil.showRestartMasterDialog(this, (dialog, which) ->
                settingPresenter.restartMaster(masterDetail),masterDetail.getName());
    }

    /**
     * 获取宠物信息失败回调
     */
    @Override
    public void getMasterInfoFail(int code) {
        // On failure the version comes from preferences, the update dot is hidden and the tip
        // shows the failure text before the toast.
        mMasterVersion.setText(getString(R.string.master_version, SharedPreferencesUtil.getMasterVersion()));
        mImDot.setVisibility(View.GONE);
        mUpdateTip.setText(R.string.master_updafail);
        String errMsg = ErrorCodeData.getErrorMsg(code);
        Toaster.show(TextUtils.isEmpty(errMsg) ? getString(R.string.check_master_version_fail) : errMsg);
    }

    /**
     * 名字输入界面调出
     */
    public final void showNameInputDialog() {
        // The name to compare against is taken from the label when the dialog opens, not when save
        // is pressed.
        String originalName = mMasterName.getText().toString();
        InputDialog inputDialog = new InputDialog(this);
        try {
            inputDialog.setTitle(R.string.user_name_dialog_title);
            inputDialog.setHint(R.string.user_name_dialog_hint);
            inputDialog.setInput(originalName);
            inputDialog.setConfirm(R.string.butn_save, (dialog, which) -> {
                String input = inputDialog.getInputText();
                // Empty or blank input shows a toast. Otherwise the trimmed text is compared with
                // the old name, so "  Bob " against "Bob" sends no request.
                if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
                    Toaster.show(R.string.name_can_not_null);
                } else {
                    input = input.trim();
                    if (TextUtils.equals(originalName, input)) {
                        return;
                    }
                    updateMasterName(input);
                }
            });
            inputDialog.setCancel(R.string.butn_cancel, null);
            inputDialog.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and the dialog is
            // dropped.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: cached data is drawn first, then a network fetch whose success calls
        // refreshMasterInfo again, then a version check with false. The update row passes true
        // instead.
        refreshMasterInfo();
        masterInfoPresenter.getMasterDetailFromNet();
        updateMasterPresenter.getVersionInfo(false);
        initActionBarTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onForceUpdateMasterFailed(int errorCode) {
        // A mapped message is preferred over the generic send-failed text.
        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
        Toaster.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.send_master_update_fail) : errorMsg);
    }

    @Override
    public void onForceUpdateMasterSuccess() {
        Toaster.show(R.string.send_master_update_success);
        // The tip switches to updating only after the request has been accepted.
        mUpdateTip.setText(R.string.master_updating);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the action bar title.
     */
    public final void initActionBarTitle() {
        setActionBarTitle(R.string.title_setting_nomal);
    }

    /**
     * 重启宠物失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void restartMasterError(int errorCode) {
        String errMsg;
        // -5001 is checked before the lookup, so that code always shows network_disable and never
        // a mapped message.
        if (-5001 == errorCode){
            Toaster.show(R.string.network_disable);
        }else{
            errMsg = ErrorCodeData.getErrorMsg(errorCode);
            if (TextUtils.isEmpty(errMsg)) {
                Toaster.show(R.string.restart_master_failed);
            } else {
                Toaster.show(errMsg);
            }
        }


    }

    /**
     * 重启宠物成功
     */
    @Override
    public void restartMasterSuccess() {
        Toaster.show(R.string.restart_master_sended);
    }

    @Override
    public void setMasterIsUpdatingUi() {
        // Shows the stored version, turns the dot on and sets the updating tip, plus a toast with
        // the same text.
        mMasterVersion.setText(getString(R.string.master_version, SharedPreferencesUtil.getMasterVersion()));
        mImDot.setVisibility(View.VISIBLE);
        mUpdateTip.setText(R.string.master_updating);
        Toaster.show(getString(R.string.master_updating));
    }

    /**
     * 必须更新宠物时，弹出的窗口
     */
    @Override
    public void showMasterUpdateDialog(String content) {
        // 避免多次调出升级窗口
        if (updateMasterDialog != null && updateMasterDialog.isShowing()) {
            return;
        } else if (updateMasterDialog != null) {
            // An old dialog that is no longer showing is cancelled and dropped, so a fresh one is
            // built with the new content.
            updateMasterDialog.cancel();
            updateMasterDialog = null;
        }
        // Null or empty content falls back to the default update text.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.update_default_info);
        }
        updateMasterDialog = new UpdateMasterDialog(this);
        updateMasterDialog.setMessageGravity(Gravity.LEFT);
        updateMasterDialog.setTitle(R.string.update_pudding_title);
        updateMasterDialog.setMessage(content);
        updateMasterDialog.setCancel(R.string.butn_cancel, null);
        // Confirm starts the forced update. The result comes back through
        // onForceUpdateMasterSuccess or onForceUpdateMasterFailed.
        updateMasterDialog.setConfirm(R.string.btn_now_update, (dialog, which) -> {
            updateMasterPresenter.forceUpdateMaxVersion();
        });
        updateMasterDialog.show();
    }


    /**
     * 转让失败
     *
     * @param code         错误码，-312 表示对方未绑定
     * @param transferUser 谁转让给他
     */
    @Override
    public void transManagerError(int code, User transferUser) {
        // A mapped message takes priority. Only when there is none does -312 show the not-bound
        // text and remove that user from the local device record.
        String errMsg = ErrorCodeData.getErrorMsg(code);
        if (!TextUtils.isEmpty(errMsg)) {
            Toaster.show(errMsg);
        } else {
            if (-312 == code) {
                Toaster.show(R.string.trans_failed_for_not_bind);
                removeUserFromMaster(transferUser);
            } else {
                Toaster.show(R.string.trans_failed);
            }
        }
    }

    /**
     * 转让给他成功。
     */
    @Override
    public void transManagerSuccess() {
        Toaster.show(R.string.trans_succussed);
    }

    /**
     * 更新名字失败
     *
     * @param code 返回的code
     */
    @Override
    public void updateMasterNameError(int code) {
        // Fixed codes: -302 name too short, -2 update error, -5001 network off, and anything else
        // gives the generic failure text.
        if (-302 == code) {
            Toaster.show(R.string.update_failed_for_short_two_char);
        } else if (-2 == code) {
            Toaster.show(R.string.update_error);
        } else if (-5001 == code) {
            Toaster.show(R.string.network_disable);
        } else {
            Toaster.show(R.string.update_failed);
        }
    }

    /**
     * 更新名字成功
     *
     * @param newMasterDetail 返回的助手详情
     */
    @Override
    public void updateMasterNameSuccess(MasterDetail newMasterDetail) {
        // The returned detail replaces the snapshot, but only the name label is redrawn.
        masterDetail = newMasterDetail;
        mMasterName.setText(masterDetail.getName());
    }

    /**
     * 更新助手当前的显示状态
     *
     * @param hasUpdate 是否更新
     */
    @Override
    public void updateMasterUpdateMask(boolean hasUpdate) {
        // Nothing changes until a device snapshot exists. With a snapshot, true shows the dot and
        // the update tip, and false hides the dot and shows the up-to-date text.
        if(masterDetail != null){
            mMasterVersion.setText(getString(R.string.master_version, SharedPreferencesUtil.getMasterVersion()));
            if (hasUpdate) {
                mImDot.setVisibility(View.VISIBLE);
                mUpdateTip.setText(R.string.master_update_tip);
            } else {
                mUpdateTip.setText(R.string.master_need_not_update);
                mImDot.setVisibility(View.GONE);
            }
        }

    }

    public final void removeUserFromMaster(User user) {
        try {
            // Removes the user by equals from the device's list, writes the record back through
            // AccountUtil, and prints any exception, such as a null list, instead of throwing.
            ArrayList<User> users = masterDetail.getUsers();
            users.remove(user);
            masterDetail.setUsers(users);
            AccountUtil.setMasterDetail(masterDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-step flow. With clearMessage true, the clear-message question leads to the delete
     * question with deleteFlag true on confirm or false on cancel. With clearMessage false, it
     * asks to delete the quoted device name, confirm calls deleteMaster(deleteFlag) and cancel
     * does nothing. onViewClick calls it only with (false, false).
     */
    public final void showClearOrDeleteDialog(boolean clearMessage, boolean deleteFlag) {
        CustomDialog dialog = new CustomDialog(this);
        int titleId = clearMessage ? R.string.clear_message_title : R.string.del_master_title;
        try {
            dialog.setTitle(titleId);
            dialog.setMessage(
                    clearMessage ? getResources().getString(R.string.clear_message_content) :
                            getResources().getString(R.string.del_master_content,
                                    "\"" + masterDetail.getName() +
                                            "\""));
            dialog.setConfirm(R.string.butn_confirm, (dialog1, which) -> {
                if (clearMessage) {
                    showClearOrDeleteDialog(false, true);
                } else {
                    deleteMaster(deleteFlag);
                }
            });
            dialog.setCancel(R.string.butn_cancel, (dialog1, which) -> {
                if (clearMessage) {
                    showClearOrDeleteDialog(false, false);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除主控并清空绘本
     */
    public final void deleteMaster(boolean deleteMusic) {
        // The picture-book clean starts right after the delete request and does not wait for its
        // result. cleanPictureBook still returns early when other users remain.
        settingPresenter.deleteMaster(masterDetail, deleteMusic);
        cleanPictureBook();
    }

    /**
     * 更新宠物名字
     *
     * @param input 要更新的名字名字
     */
    public final void updateMasterName(String input) {
        // Empty names are dropped here as well, in case callers other than the dialog pass one.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        settingPresenter.updateMasterName(masterDetail, input);
    }

    /**
     * These ids match the rows the binder wires, and each click is routed by view id.
     */
    @OnClick({R.id.layout_master_update,R.id.layout_master_name, R.id.layout_net_config, R.id.layout_master_info,
            R.id.layout_master_restart, R.id.layout_master_unbind})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_master_update:
                updateMasterPresenter.getVersionInfo(true);
                break;
            case R.id.layout_master_name:
                showNameInputDialog();
                break;
            case R.id.layout_net_config:
                //设备连接网络
                MobclickAgent.onEvent(this, "device_connect_net");
                // netTypes is null when the device or its custom data is missing. Each entry is
                // logged, and a false result from parseNetConfigMode shows the cannot-configure
                // toast.
                List<String> netTypes = masterDetail!=null&&masterDetail.getCustom()!=null?masterDetail.getCustom().getNetType():null;
                if(netTypes != null){
                    for(int i=0;i<netTypes.size();i++){
                        Log.d("netType", netTypes.get(i));
                    }
                }
                if (!PreAddPuddingActivity.parseNetConfigMode(this, true, netTypes)) {
                    Toaster.show(R.string.cannot_config_net);
                }
                break;
            case R.id.layout_master_info:
                PuddingInfoActivity.launch(this);
                break;
            case R.id.layout_master_restart:
                showRestartMasterDialog();
                break;
            case R.id.layout_master_unbind:
                // A manager with other users must first pick a new manager. Anyone else goes
                // straight to the delete confirmation with no extra flags.
                if (AccountUtil.isManager() && AccountUtil.getUserNum() > 1) {
                    showUnbindManagerDialog();
                } else {
                    showClearOrDeleteDialog(false, false);
                }
                break;
        }
    }

    /**
     * Errors from the detail fetch are not shown on this screen.
     */
    @Override
    public void getMasterInfoError(int code) {
    }

}
