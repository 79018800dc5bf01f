/*
 * View callbacks that report whether a volume change succeeded or failed with an error code.
 */
package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface OnChangeVolumeView extends BaseView {

    void onChangeVolumeSuccess();

    void onChangeVolumeFailure(int errorCode);
}
