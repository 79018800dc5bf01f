/*
 * Shows the installed version, shows whether a newer one exists, and offers to download it. On
 * creation, init marks a check as in progress and asks the presenter for version data. When the
 * reply arrives, onCheckAppSuccess caches the list and updates the hint, and the checkingUpdate
 * flag keeps this first, automatic check from opening a dialog. A later tap on the version row
 * reuses the cached list to show the dialog, or asks again if nothing was cached. Confirming the
 * dialog starts UpdateDownloadService with the package URL and its MD5.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.update.presenter.UpdateAppPresenter;
import com.minonix.rtoyapp.update.presenter.UpdateAppPresenterImpl;
import com.minonix.rtoyapp.update.ui.service.UpdateDownloadService;
import com.minonix.rtoyapp.update.ui.view.UpdateAppView;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.List;

public class AboutMeActivity extends PlusBaseActivity implements UpdateAppView {

    public static final String TAG = AboutMeActivity.class.getSimpleName();

    @Bind(R.id.tv_version)
    public TextView mTvVersion;
    @Bind(R.id.ll_version)
    public LinearLayout llVersion;
    @Bind(R.id.im_version_new)
    public ImageView mImNew;
    @Bind(R.id.tv_version_new)
    public TextView mTvNewVersion;
    @Bind(R.id.rl_version)
    public RelativeLayout rlVersion;

    public UpdateAppPresenter presenter;

    /**
     * True from init until the first result or error arrives. While it is true, handleCheckResult
     * updates only the hint and opens no dialog.
     */
    public boolean checkingUpdate;
    /**
     * The last successful list. It stays null until a check succeeds; once it is set, taps reuse
     * it and never query the server again.
     */
    public List<CheckUpdateRspData> updateInfos;
    public CustomDialog updateDialog;

    @Override
    public void attachPresenter() {
        presenter = new UpdateAppPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about_me;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public final void init() {
        setActionBarTitle(getString(R.string.about));
        // Set before the request is sent so that the startup reply updates the hint without
        // opening the update dialog.
        checkingUpdate = true;
        mTvVersion.setText("v" + AppConfig.CLIENT_VERSION_NAME);
        requestVersionCheck();
    }


    @OnClick(R.id.rl_version)
    public void onViewClick(View view) {
        if (view.getId() == R.id.rl_version) {
            onUpdateEntryClick();
        }
    }

    /**
     * 版本升级检查入口
     */
    public final void onUpdateEntryClick() {
        // With a cached reply the dialog opens at once. Otherwise, for example after a failed
        // first check, a new request runs, and because checkingUpdate is false by then, its result
        // can open the dialog.
        if (updateInfos != null) {
            handleCheckResult(updateInfos);
        } else {
            requestVersionCheck();
        }
    }

    public final void requestVersionCheck() {
        presenter.checkAppVersion();
    }

    /**
     * Only the first entry and its first URL are used. A null or empty list, or an entry with no
     * URLs, shows the "latest version" hint instead.
     */
    public final void handleCheckResult(List<CheckUpdateRspData> checkUpdateRspDataList) {
        if (checkUpdateRspDataList != null && !checkUpdateRspDataList.isEmpty()) {
            CheckUpdateRspData data = checkUpdateRspDataList.get(0);
            if (data.getUrl() != null && data.getUrl().isEmpty() == false) {
                String url = data.getUrl().get(0);
                String md5 = data.getMd5();
                boolean isForce = data.isForce();
                String version = data.getVersion();
                String feature = data.getFeature();
                if (!checkingUpdate) {
                    showUpdateDialog(url, md5, isForce, version, feature);
                }
                // The new-version hint is shown whether or not the dialog was opened, so the first
                // check still marks the row.
                showNewVersionHint();
            } else {
                showLatestVersionHint();
            }
        } else {
            showLatestVersionHint();
        }
    }


    /**
     * 显示升级对话框，已显示时不重复弹出
     */
    public final void showUpdateDialog(final String url, final String md5, boolean force , String version, String feature) {
        // At most one dialog is open at a time; both button handlers set this field back to null
        // so that a later tap can open a new one.
        if (updateDialog != null) {
            return;
        }

        String title = getString(R.string.update_app_title);
        String cancel, confirm;
        StringBuilder builder = new StringBuilder();
        cancel = getString(R.string.update_later);
        confirm = getString(R.string.update_now);
        if (force) {
            Log.d(TAG, "showUpdateDialog()-->app force update");
            // For a forced update the cancel label is null. The message is the server's feature
            // text if there is any, and the generic forced-update string otherwise.
            cancel = null;
            if (TextUtils.isEmpty(feature)) {
                builder.append(getString(R.string.update_app_force));
            } else {
                builder.append(feature);
            }
        } else {
            Log.d(TAG, "showUpdateDialog()-->app unForce update");
            if (TextUtils.isEmpty(feature)) {
                // A non-forced message with no feature text is the update_app string with the
                // version filled in.
                builder.append(getString(R.string.update_app, version));
            } else {
                builder.append(feature);
            }
        }

        // The cancel label is empty only on the forced branch, so only a forced update resets the
        // stored "key_last_check_update" value to 0.
        if (TextUtils.isEmpty(cancel)) {
            SharedPreferencesUtil.setLongValue("key_last_check_update", 0L);
        }

        updateDialog = new CustomDialog(this);
        updateDialog.setMessageGravity(Gravity.LEFT);
        updateDialog.setCannotClose(true);
        updateDialog.setMessage(builder);
        updateDialog.setTitle(title);
        updateDialog.setCancel(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "click update dialog cancel button");
                updateDialog.dismiss();
                updateDialog = null;
            }
        });
        updateDialog.setConfirm(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "click update dialog confirm button");
                // The download starts before the dialog is dismissed and the field is cleared.
                launchDownload(url, md5);
                updateDialog.dismiss();
                updateDialog = null;
            }
        });
        updateDialog.show();
    }

    public final void launchDownload(String url, String md5) {
        startDownloadService(url, md5);
    }
    /**
     * 启动后台下载服务
     */
    public final void startDownloadService(String urls, String md5){
        UpdateDownloadService.launch(AboutMeActivity.this, urls, md5);
    }

    public final void showLatestVersionHint() {
        mImNew.setVisibility(View.GONE);
        mTvNewVersion.setText(getString(R.string.version_is_last_new));
    }

    public final void showNewVersionHint(){
        mImNew.setVisibility(View.VISIBLE);
        mTvNewVersion.setText(getString(R.string.version_new_can_use));
    }

    @Override
    public void onCheckAppError(int statusCode) {
        // Clearing the flag lets the result of a later tap open the dialog. updateInfos stays
        // null, so that tap sends a new request.
        checkingUpdate = false;
        Toaster.show(getString(R.string.version_checked_failed));
    }

    @Override
    public void onCheckAppSuccess(List<CheckUpdateRspData> checkUpdateRspDataList) {
        updateInfos = checkUpdateRspDataList;
        handleCheckResult(checkUpdateRspDataList);
        // The flag is cleared only after handleCheckResult has run, so the first reply never opens
        // the dialog; swapping these two lines would make it open at startup.
        checkingUpdate = false;
    }

    @Override
    public void detachPresenter() {
        // After this the presenter field is null, so requestVersionCheck must not run once the
        // presenter has been detached.
        presenter.detachView();
        presenter = null;
    }

    /**
     * Starts AboutMeActivity from any Context, with no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, AboutMeActivity.class);
        context.startActivity(intent);
    }
}
