/*
 * Marker view for the splash screen; it adds nothing to BaseView.
 */
package com.minonix.rtoyapp.splash.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface SplashActivityView extends BaseView {
}
