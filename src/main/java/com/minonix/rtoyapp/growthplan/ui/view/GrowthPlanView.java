/*
 * View callbacks for the growth plan load: the data on success, or an error code.
 */
package com.minonix.rtoyapp.growthplan.ui.view;

import com.minonix.rtoyapp.bean.GrowthPlanData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface GrowthPlanView extends BaseView {

    void getGrowthPlanDataSuccess(GrowthPlanData data);

    void getGrowthPlanDataError(int errorCode);
}
