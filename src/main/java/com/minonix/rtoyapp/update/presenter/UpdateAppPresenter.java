/*
 * Declares one request, checking the app version, with results going to UpdateAppView.
 */
package com.minonix.rtoyapp.update.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.update.ui.view.UpdateAppView;

public interface UpdateAppPresenter extends Presenter<UpdateAppView> {

    void checkAppVersion();
}
