/*
 * Presenter that sends a scanned QR code to BindManager and hands the resulting list of
 * network-configuration modes to the PreAddPuddingView. A loading indicator is shown before the
 * request and hidden in both the success and failure callbacks. Failures are reported with a toast
 * built from the error code.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.content.Context;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreAddPuddingView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.sdk.bind.BindManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描设备二维码后向云端查询该设备支持的配网方式（data.netType，按优先级排列）。
 */
public class PreAddPuddingPresenterImpl extends BasePresenter<PreAddPuddingView> {

    /** 扫描类型：二维码 */
    public static final int SCAN_TYPE_QRCODE = 1;

    public BindManager bindManager;

    public PreAddPuddingPresenterImpl(Context context) {
        bindManager = new BindManager(context);
    }

    public void getDeviceNetConfigMode(String qrInfo) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        bindManager.getDeviceNetConfigMode(SCAN_TYPE_QRCODE, qrInfo, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                // The callback can arrive after the view has detached, so each branch returns
                // early when there is no view to update.
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                List<String> modes = new ArrayList<>();
                try {
                    // Reads the netType array in order; for example, {"netType":["ble","ap"]}
                    // yields [ble, ap]. A parse error is logged and keeps whatever entries were
                    // read before it, possibly none.
                    JSONArray array = new JSONObject(result).getJSONArray("netType");
                    for (int i = 0; i < array.length(); i++) {
                        modes.add(array.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the view is always called, even with an empty list.
                getActivityView().onGotNetConfigMode(modes);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
            }
        });
    }
}
