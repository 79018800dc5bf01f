/*
 * Presenter contract that loads a baby's growth plan, by baby id, into a GrowthPlanView.
 */
package com.minonix.rtoyapp.growthplan.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.growthplan.ui.view.GrowthPlanView;

/**
 * 成长计划
 */
public interface GrowthPlanPresenter extends Presenter<GrowthPlanView> {

    void getGrowthPlanData(String babyId);
}
