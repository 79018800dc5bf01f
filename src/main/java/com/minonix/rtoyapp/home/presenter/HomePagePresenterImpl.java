/*
 * Loads the home page modules for a category and, before the view gets them, places a baby-profile
 * module at index 2 built from the current master's baby info. A failed load forwards only its
 * error code. A null result or a missing view ends the callback without calling the view.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.HomePageView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.resource.ResourceManager;

import java.util.List;

public class HomePagePresenterImpl extends BasePresenter<HomePageView> implements
        HomePagePresenter {
    public static final String TAG = "HomePagePresenterImpl";

    public ResourceManager resourceManager;

    public HomePagePresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void getHomePageData(int categoryId) {
        resourceManager.getCategoryList(categoryId, new CommonResultListener<HomePageData>() {
            @Override
            public void onResultSuccess(HomePageData homePageData) {
                if (getActivityView() == null) {
                    return;
                }
                if (homePageData == null) {
                    return;
                }
                BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(AccountUtil
                        .getCurrentMasterId());
                // The boolean result is not used here, and the view receives homePageData whether
                // or not a module was replaced.
                isRefreshBabyInfo(homePageData, babyInfoData);
                getActivityView().getHomePageDataSuccess(homePageData);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getHomePageDataError(errorCode);
            }
        });
    }

    @Override
    public boolean isRefreshBabyInfo(final HomePageData homePageData, final BabyInfoData
            babyInfoData) {
        if (homePageData == null) {
            return false;
        }
        List<HomePageMoudles> moudles = homePageData.getModules();
        // With fewer than three modules there is no slot 2 to inspect, so the list is left
        // unchanged.
        if (moudles == null || moudles.size() < 3) {
            return false;
        } else {
            HomePageMoudles moudles1 = moudles.get(2);
            //说明没有更新
            if (babyInfoData != null && babyInfoData.equals(moudles1.getBabyInfo())) {
                return false;
            }
            String attr = moudles1.getAttr();
            // Only a previous baby module is removed. Any other module at slot 2 is kept and
            // shifted down by the insert below.
            if (TextUtils.equals(attr, "not_hava_baby") || TextUtils.equals(attr, "have_baby")) {
                //移除本地的moudles
                moudles.remove(2);
            }
        }

        //设置新的宝宝数据
        HomePageMoudles modul = new HomePageMoudles();
        modul.setTitle(BaseApplication.mApp.getString(R.string.home_page_no_growth_title));
        if (isBabyInfoIncomplete(babyInfoData)) {
            modul.setAttr("not_hava_baby");
        } else {
            modul.setAttr("have_baby");
            modul.setBabyInfo(babyInfoData);
        }
        // The new module always lands at index 2. Five modules with a have_baby at slot 2 drop to
        // four, and the insert puts the new one at 2. Three modules with one removed drop to two,
        // and appending puts it at index 2.
        if (moudles.size() > 2) {
            moudles.add(2, modul);
        } else {
            moudles.add(modul);
        }
        return true;
    }

    public final boolean isBabyInfoIncomplete(BabyInfoData babyInfo) {
        // True for a null profile or an empty nickname or age. Such a profile gets the
        // not_hava_baby module with no baby info attached.
        return babyInfo == null || babyInfo.getNickname().isEmpty() || babyInfo.getAge()
                .isEmpty();
    }

}
