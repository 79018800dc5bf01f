/*
 * View callbacks for the home page load: the data on success, or an error code.
 */
package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface HomePageView extends BaseView {

    void getHomePageDataSuccess(HomePageData homePageData);

    void getHomePageDataError(int errorCode);
}
