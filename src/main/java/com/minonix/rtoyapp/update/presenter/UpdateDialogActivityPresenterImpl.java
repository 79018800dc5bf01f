/*
 * Presenter tied to UpgradeDialogActivityView through BasePresenter. It keeps no fields of its
 * own, and the Context passed to its constructor is not stored.
 */
package com.minonix.rtoyapp.update.presenter;

import android.content.Context;

import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.update.ui.view.UpgradeDialogActivityView;

public class UpdateDialogActivityPresenterImpl extends BasePresenter<UpgradeDialogActivityView> implements UpdateDialogActivityPresenter {

    public UpdateDialogActivityPresenterImpl(Context context) {

    }

    @Override
    public void toUpdateMaster() {

    }
}
