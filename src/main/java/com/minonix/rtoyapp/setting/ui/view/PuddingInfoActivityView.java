/*
 * Callbacks for the device info screen: an info item list on success, an error code on failure,
 * and a separate showLoadError.
 */
package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

/**
 * Device info screen callbacks.
 */
public interface PuddingInfoActivityView extends BaseView {
    void getPuddingInfoSuccess(List<InfoItem> data);

    void getPuddingInfoError(int errorCode);

    void showLoadError();
}
