/*
 * View callback that receives the network-configuration modes found for a scanned device.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import java.util.List;
import com.minonix.rtoyapp.common.base.BaseView;

public interface PreAddPuddingView extends BaseView {

    void onGotNetConfigMode(List<String> netConfigModes);
}
