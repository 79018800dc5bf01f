/*
 * Marker view for the upgrade dialog screen, with no methods beyond BaseView.
 */
package com.minonix.rtoyapp.update.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface UpgradeDialogActivityView extends BaseView {
}
