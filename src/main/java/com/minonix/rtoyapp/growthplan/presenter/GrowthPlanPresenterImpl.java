/*
 * Loads a baby's growth plan data through AccountManager and passes the outcome to the bound
 * GrowthPlanView. Both callbacks return silently when no view is bound, so a result that arrives
 * after unbinding is dropped.
 */
package com.minonix.rtoyapp.growthplan.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.GrowthPlanData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.growthplan.ui.view.GrowthPlanView;
import com.minonix.sdk.account.AccountManager;

public class GrowthPlanPresenterImpl extends BasePresenter<GrowthPlanView> implements GrowthPlanPresenter {

    public AccountManager accountManager;

    public GrowthPlanPresenterImpl(Context context) {
        // One manager is built per presenter from the given context and reused for every request.
        accountManager = new AccountManager(context);
    }

    @Override
    public void getGrowthPlanData(String babyId) {
        accountManager.getGrowthModel(babyId, new CommonResultListener<GrowthPlanData>() {
            @Override
            public void onResultSuccess(GrowthPlanData data) {
                if (getActivityView() == null) {
                    return;
                }
                // No data counts as an error, so the empty page is shown.
                if (data == null) {
                    // A null result is reported with code -1, in the same error callback as real
                    // failure codes.
                    getActivityView().getGrowthPlanDataError(-1);
                    return;
                }
                getActivityView().getGrowthPlanDataSuccess(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getGrowthPlanDataError(errorCode);
            }
        });
    }
}
