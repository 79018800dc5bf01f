/*
 * Defines the contract between the home page view, its presenter and its models. The presenter
 * asks a model for data, and the model reports back through the cache or server callbacks. The
 * presenter then feeds the view one module at a time, between preHandleData and
 * onHandleDataCompleted.
 */
package com.minonix.rtoyapp.home_v1.mvp;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.commonlibrary.mvp.BaseModel;
import com.minonix.rtoyapp.commonlibrary.mvp.BasePresenter;
import com.minonix.rtoyapp.commonlibrary.mvp.IView;

public interface ResourceCloudContract {

    interface View extends IView {
        void onResourceCloudFailed(int code);
        void onHandleAlarmMusicSuccess(HomePageMoudles moudle);
        void onHandleNormalAlbumSuccess(HomePageMoudles moudle);
        void onHandleIconAlbumSuccess(HomePageMoudles moudle);
        void onHandleBannerSuccess(HomePageMoudles moudle);
        void onHandleBabyInfoSuccess(HomePageMoudles moudle);
        void onHandleEmptyBabyInfoSuccess(HomePageMoudles moudle);
        void onHandleVipAlbumInfoSuccess(HomePageMoudles moudle);
        void onHandleCoursePlanSuccess(HomePageMoudles moudle);
        void preHandleData();
        void onHandleDataCompleted(HomePageData data);
    }
    /**
     * Model binds to a Presenter through BaseModel, so implementations call back through
     * getPresenter().
     */
    abstract class Model extends BaseModel<Presenter> {

        public abstract void getResourceCloudData();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取云端数据
         */
        public abstract void getResourceCloudData();
        public abstract void getResourceCloudDataFromServer();

        /**
         * Cache and server results have separate callbacks so that a presenter can fall back from
         * one source to the other.
         */
        public abstract void onResourceCloudFromCacheFailed(int code);
        public abstract void onResourceCloudFromCacheSuccess(HomePageData data);
        public abstract void onResourceCloudFromServerFailed(int code);
        public abstract void onResourceCloudFromServerSuccess(HomePageData data);
    }
}
