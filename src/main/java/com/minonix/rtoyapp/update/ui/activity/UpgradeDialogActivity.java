/*
 * Shows an in-app update prompt built from a check-update response carried in the launching
 * Intent. onCreate reads the extras, then parseUpdateData copies the first response entry into
 * fields. It then picks one of two dialogs: a forced-update dialog when only forced updates are
 * wanted, or the general dialog, which also weighs the master update lists. The buttons hand off
 * to UpdateDownloadService with appUrl and md5, and/or to the presenter's master update. Every
 * button path finishes the activity.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.network.BaseResponse;
import com.minonix.rtoyapp.update.presenter.UpdateDialogActivityPresenter;
import com.minonix.rtoyapp.update.presenter.UpdateDialogActivityPresenterImpl;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.update.ui.service.UpdateDownloadService;
import com.minonix.rtoyapp.update.ui.view.UpgradeDialogActivityView;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.List;

public class UpgradeDialogActivity extends PlusBaseActivity implements UpgradeDialogActivityView {
	public static final String TAG = UpgradeDialogActivity.class.getSimpleName();
	@Bind(R.id.root_container)
	public RelativeLayout mRootContainer;
	public UpdateDialogActivityPresenter presenter;
	/**
	 * Filled from the serializable Intent extra; null when the extra is missing, which
	 * parseUpdateData turns into appUpdateNeeded = false.
	 */
	public BaseResponse<List<CheckUpdateRspData>> response;
	private static final String EXTRA_CHECK_APP_UPDATE_DATA = "EXTRA_CHECK_APP_UPDATE_DATA";
	private static final String KEY_IS_ONLY_FORCE_UOPDATE = "KEY_IS_ONLY_FORCE_UOPDATE";
	/**
	 * When true, onCreate shows only the forced-update dialog and finishes without UI for any
	 * other result.
	 */
	public boolean onlyForceUpdate;
	/**
	 * Set by parseUpdateData: true when the response has at least one entry whose file name does
	 * not contain "homepage".
	 */
	public boolean appUpdateNeeded;
	public String appUrl;
	public String md5;
	public boolean forceUpdate;
	public String version;
	public String feature;
	/**
	 * Only read in this class, by showUpdateDialog; null and empty both mean "no master update of
	 * this kind".
	 */
	public List<String> masterForceList;
	public List<String> masterUnforceList;

	/**
	 * 启动升级提示对话框
	 *
	 * @param onlyForceUpdate 是否只处理强制更新
	 */
	public static void launch(Context context, BaseResponse<List<CheckUpdateRspData>> response,
	                          boolean onlyForceUpdate) {
		// Any exception from building or starting the Intent is printed and swallowed, so callers
		// such as CheckUpdateService never see a launch failure.
		try {
			Intent intent = new Intent(context, UpgradeDialogActivity.class);
			// Required because the caller may pass a non-activity context; CheckUpdateService
			// passes the application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_CHECK_APP_UPDATE_DATA, response);
			intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, onlyForceUpdate);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getLayoutResID() {
		return R.layout.act_upgrade_dialog;
	}

	@Override
	public void attachPresenter() {
		// The presenter is created and attached here, and detachPresenter nulls it, so
		// updateMaster only works between these two calls.
		presenter = new UpdateDialogActivityPresenterImpl(this);
		presenter.attachView(this);
	}

	@Override
	public void detachPresenter() {
		presenter.detachView();
		presenter = null;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// readIntentExtras must run first: parseUpdateData reads the response it stores.
		readIntentExtras();
		parseUpdateData();
		// Example: with onlyForceUpdate true and an entry whose isForce() is false, the activity
		// finishes without showing anything.
		if (onlyForceUpdate) {
			if (forceUpdate && appUpdateNeeded) {
				showForceUpdateDialog();
			} else {
				finish();
			}
		} else {
			showUpdateDialog();
		}
	}

	public final void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null)
			return;
		// An unchecked cast of the serializable extra; the generic type is not verified at
		// runtime.
		response = (BaseResponse<List<CheckUpdateRspData>>) intent
				.getSerializableExtra(EXTRA_CHECK_APP_UPDATE_DATA);
		onlyForceUpdate = intent.getBooleanExtra(KEY_IS_ONLY_FORCE_UOPDATE, false);
	}

	public final void parseUpdateData() {
		if (response == null) {
			Log.d(TAG, "update app and master data is null,break and finish");
			finish();
		}
		if (response != null) {
			List<CheckUpdateRspData> updateDatas = response.getData();
			if (updateDatas != null && !updateDatas.isEmpty()) {
				appUpdateNeeded = true;
				// Only the first entry is used; any further entries are ignored.
				CheckUpdateRspData appUpdateDatas = updateDatas.get(0);
				String file = appUpdateDatas.getFileName();
				// A file name such as "homepage_pkg" still has its fields parsed below, but clears
				// appUpdateNeeded, so no app download is offered for it.
				if (!TextUtils.isEmpty(file) && file.contains("homepage")) {
					Log.d(TAG, "fileName contains homepage,this update home,app need not update");
					appUpdateNeeded = false;
				}
				// The first URL becomes the download address handed to UpdateDownloadService.
				appUrl = appUpdateDatas.getUrl().get(0);
				String backupAppUrl = appUpdateDatas.getUrl().size() > 1 ? appUpdateDatas.getUrl().get(1) : null;
				md5 = appUpdateDatas.getMd5();
				forceUpdate = appUpdateDatas.isForce();
				version = appUpdateDatas.getVersion();
				feature = appUpdateDatas.getFeature();
			} else {
				appUpdateNeeded = false;
			}
		} else {
			appUpdateNeeded = false;
		}
	}

	private static String getTag() {
		return TAG;
	}

	/**
	 * Builds a dialog that cannot be closed, shows the server's feature text or a default
	 * forced-update message, and downloads the app on confirm.
	 */
	public final void showForceUpdateDialog() {
		String title = getString(R.string.update_app_title);
		StringBuilder stringBuilder = new StringBuilder();
		final String leftButtonText = getString(R.string.update_later);
		final String rightButtonText = getString(R.string.update_now);

		Log.d(TAG, "showUpdateDialog()-->app force update");
		if (TextUtils.isEmpty(feature))
			stringBuilder.append(getString(R.string.update_app_force));
		else
			stringBuilder.append(feature);
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setMessageGravity(Gravity.LEFT);
		dialog.setCannotClose(true);
		dialog.setMessage(stringBuilder);
		dialog.setTitle(title);

		// A null button text means no cancel button, per the rule noted in showUpdateDialog; the
		// listener is still registered.
		dialog.setCancel(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog1, int which) {
				Log.d(getTag(), "click update dialog cancel button");
				dialog.dismiss();
				UpgradeDialogActivity.this.finish();
			}
		});

		dialog.setConfirm(rightButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog1, int which) {
				Log.d(getTag(), "click update dialog confirm button");
				downloadApp();
				dialog.dismiss();
				UpgradeDialogActivity.this.finish();
			}
		});
		dialog.show();
	}

	/**
	 * 根据服务器的结果显示对话框
	 * 1. 强制更新提示只更新APP 显示一个按钮，不可关闭
	 * 2. 非强制更新APP 则提示APP更新，提供更新按钮
	 * 3. 点击更新按钮时同时更新Master
	 */
	public final void showUpdateDialog() {
		StringBuilder stringBuilder = new StringBuilder();
		final String leftButtonText = getString(R.string.update_later);
		final String rightButtonText = getString(R.string.update_now);

		// With no app update and both master lists null or empty, there is nothing to offer, so
		// the activity closes at once.
		if (!appUpdateNeeded) {
			if ((masterForceList == null || masterForceList.isEmpty())
					&& (masterUnforceList == null || masterUnforceList.isEmpty())) {
				// 更新数据为空，app不用更新，然后master不用更新
				Log.d(TAG, "showUpdateDialog()-->update data is null,need not update,break");
				finish();
				return;
			}
		}

		boolean updateApp = false;
		boolean updateMaster = false;
		// 为空时不显示取消按钮
		String cancelButtonText = null;
		String title;
		// Three cases follow: app only, master only, or both; the fourth combination (neither)
		// already returned above.
		if (appUpdateNeeded && ((masterForceList == null || masterForceList.isEmpty())
				&& (masterUnforceList == null || masterUnforceList.isEmpty()))) {
			// app需要更新但master不需要更新
			title = getString(R.string.update_app_title);
			Log.d(TAG, "showUpdateDialog()-->update app and master update data is null");
			if (forceUpdate) {
				Log.d(TAG, "showUpdateDialog()-->app force update");
				updateApp = true;
				if (TextUtils.isEmpty(feature))
					stringBuilder.append(getString(R.string.update_app_force));
				else
					stringBuilder.append(feature);

			} else {
				Log.d(TAG, "showUpdateDialog()-->app unForce update");
				updateApp = true;
				cancelButtonText = leftButtonText;
				if (TextUtils.isEmpty(feature)) {
					stringBuilder.append(getString(R.string.update_app, version));
				} else {
					stringBuilder.append(feature);
				}
			}
		} else if (!appUpdateNeeded
				&& ((masterForceList != null && !masterForceList.isEmpty())
				|| (masterUnforceList != null && !masterUnforceList.isEmpty()))) {
			{
				// 只更新master
				title = getString(R.string.update_master_title);
				Log.d(TAG, "showUpdateDialog()-->update master and app need not update");
				// Only non-forced master updates: a cancel button is shown and updateMaster stays
				// false, so master is updated only through the confirm button.
				if ((masterUnforceList != null && !masterUnforceList.isEmpty())
						&& ((masterForceList == null || masterForceList.isEmpty()))) {
					Log.d(TAG, "showUpdateDialog()-->update master only have unForce update");
					cancelButtonText = leftButtonText;
					stringBuilder.append(getString(R.string.update_master));
				} else if ((masterUnforceList != null && !masterUnforceList.isEmpty())
						&& (masterForceList != null && !masterForceList.isEmpty())) {
					Log.d(TAG, "showUpdateDialog()-->update master for force and unForce");
					updateMaster = true;
					cancelButtonText = leftButtonText;
					stringBuilder.append(getString(R.string.update_master));
				} else if ((masterUnforceList == null || masterUnforceList.isEmpty())
						&& (masterForceList != null && !masterForceList.isEmpty())) {
					// Forced master updates only: cancelButtonText stays null, so the user has no
					// way to decline.
					Log.d(TAG, "showUpdateDialog()-->update master for force");
					updateMaster = true;
					stringBuilder.append(getString(R.string.update_master_force));
				} else {
					cancelButtonText = leftButtonText;
				}
			}
		} else {
			// 更新APP,同时更新Master
			title = getString(R.string.update_app_title);
			Log.d(TAG, "showUpdateDialog()-->app and master all need update");
			if (!forceUpdate) {
				Log.d(TAG, "showUpdateDialog()-->app unForce update");
				updateApp = true;
				cancelButtonText = leftButtonText;
				if (TextUtils.isEmpty(feature)) {
					stringBuilder.append(getString(R.string.update_app, version));
				} else {
					stringBuilder.append(feature);
				}
				// Setting updateMaster here makes the cancel button still apply forced master
				// updates while the app update is skipped.
				if ((masterForceList != null && !masterForceList.isEmpty())) {
					Log.d(TAG, "showUpdateDialog()-->app unForce and master force");
					updateMaster = true;
				} else {
					Log.d(TAG, "showUpdateDialog()-->app unForce and master unForce");
				}

			} else {
				Log.d(TAG, "showUpdateDialog()-->app force update,update app and master");
				updateApp = true;
				updateMaster = true;
				if (TextUtils.isEmpty(feature))
					stringBuilder.append(getString(R.string.update_app_force));
				else
					stringBuilder.append(feature);
			}
		}

		final CustomDialog dialog = new CustomDialog(this);
		dialog.setMessageGravity(Gravity.LEFT);
		dialog.setCannotClose(true);
		dialog.setMessage(stringBuilder);
		// Resetting the stored time to 0 makes the next CheckUpdateService start pass its 8-hour
		// gate, so the prompt returns when it could not be declined.
		if (TextUtils.isEmpty(cancelButtonText)) {
			// 没有取消按钮时重置上次检查更新的时间
			SharedPreferencesUtil.setLongValue(CheckUpdateService.PREF_KEY_LAST_CHECK_TIME, 0L);
		}
		dialog.setTitle(title);

		// Copies into effectively final locals so the anonymous listeners can capture them.
		final boolean finalUpdateMaster = updateMaster;
		final boolean finalUpdateApp = updateApp;
		dialog.setCancel(cancelButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog1, int which) {
				Log.d(getTag(), "click update dialog cancel button");
				if (finalUpdateMaster) {
					updateMaster();
				}
				dialog.dismiss();
				UpgradeDialogActivity.this.finish();
			}
		});

		dialog.setConfirm(rightButtonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog1, int which) {
				Log.d(getTag(), "click update dialog confirm button");
				// Confirm updates master whatever updateMaster says, then downloads the app when
				// updateApp is set.
				updateMaster();
				if (finalUpdateApp || finalUpdateApp) {
					downloadApp();
				}
				UpgradeDialogActivity.this.finish();
			}
		});
		dialog.show();
	}

	public final void launchDownloadService() {
		// appUrl and md5 come from parseUpdateData; md5 is passed along with the URL for the
		// downloaded file.
		UpdateDownloadService.launch(this, appUrl, md5);
	}

	public final void downloadApp() {
		launchDownloadService();
	}

	public final void updateMaster() {
		Log.d(TAG, "update master");
		// Relies on presenter being attached; after detachPresenter it is null.
		presenter.toUpdateMaster();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "onNewIntent");
	}
}
