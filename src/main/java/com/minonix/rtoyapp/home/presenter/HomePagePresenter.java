package com.minonix.rtoyapp.home.presenter;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.home.ui.view.HomePageView;
import com.minonix.rtoyapp.model.data.BabyInfoData;

/**
 * 首页数据
 */
public interface HomePagePresenter extends Presenter<HomePageView> {

    /**
     * The result reaches HomePageView as getHomePageDataSuccess or getHomePageDataError.
     */
    void getHomePageData(int categoryId);

    /**
     * Puts the baby module for babyInfoData at slot 2 of the module list; true when the list
     * changed.
     */
    boolean isRefreshBabyInfo(HomePageData homePageData, BabyInfoData babyInfoData);
}
