/*
 * Loads the home page from the cache first and goes to the server when the cache read fails or
 * yields no modules, then hands each module to the view by type. The cache and server models are
 * created lazily, kept in fields and rebound to this presenter before each request. Every callback
 * stops when no view is bound. unbindView also unbinds both models so that late results are
 * dropped.
 */
package com.minonix.rtoyapp.home_v1.mvp;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;

public class ResourceCloudPresenter extends ResourceCloudContract.Presenter {
    public static final String TAG = "ResourceCloudPresenter";
    public Context appContext;
    /**
     * Stays null until the first request, which is why unbindView checks for null.
     */
    public ResourceCloudContract.Model cacheModel;
    public ResourceCloudContract.Model serverModel;

    public ResourceCloudPresenter(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void getResourceCloudData() {
        Log.d(TAG,"getResourceCloudData");
        if(getView()==null){
            return;
        }
        if(cacheModel==null){
            cacheModel = new ResourceCloudCacheModel(appContext);
        }
        // unbindView unbinds the models, so binding again on each request lets a reused presenter
        // receive results.
        cacheModel.bindPresenter(this);
        cacheModel.getResourceCloudData();
    }

    @Override
    public void getResourceCloudDataFromServer() {
        Log.d(TAG,"getResourceCloudDataFromServer");
        if(getView()==null){
            return;
        }
        if(serverModel == null){
          serverModel =   new ResourceCloudModel(appContext);
        }
        serverModel.bindPresenter(this);
        serverModel.getResourceCloudData();
    }

    @Override
    public void onResourceCloudFromCacheFailed(int code) {
        Log.d(TAG,"onResourceCloudFromCacheFailed");
        if(getView()==null){
            return;
        }
        getResourceCloudDataFromServer();
    }

    @Override
    public void onResourceCloudFromCacheSuccess(HomePageData data) {
        Log.d(TAG,"onResourceCloudFromCacheSuccess");
        if(getView()==null){
            return;
        }
        // A cached page with null or empty modules counts as a miss and goes to the server. An
        // empty server page, by contrast, is still dispatched, with only the pre and completed
        // calls.
        if(data!=null && data.getModules()!=null && !data.getModules().isEmpty()){
            dispatchModules(data);
        }else{
            getResourceCloudDataFromServer();
        }

    }

    @Override
    public void onResourceCloudFromServerFailed(int code) {
        Log.d(TAG,"onResourceCloudFromServerFailed");
        if(getView()==null){
            return;
        }
        getView().onResourceCloudFailed(code);
    }

    @Override
    public void onResourceCloudFromServerSuccess(HomePageData data) {
        Log.d(TAG,"onResourceCloudFromServerSuccess");
        if(getView()==null){
            return;
        }
        // A page without a module list is reported like a failed load, so the retry view shows.
        if(data==null || data.getModules()==null){
            getView().onResourceCloudFailed(-1);
            return;
        }
        dispatchModules(data);
    }
    /**
     * Calls preHandleData, then one handler per module, then onHandleDataCompleted with the whole
     * page. The first matching test wins, so an alarm module that also passes another test goes
     * only to onHandleAlarmMusicSuccess. Achievement, bilingual and baby stir modules are only
     * logged, and modules matching no test are skipped.
     */
    public final void dispatchModules(HomePageData data){
        getView().preHandleData();
        for(HomePageMoudles moudle:data.getModules()){
            if(moudle.isAlarm()){
                getView().onHandleAlarmMusicSuccess(moudle);
                Log.d(TAG,"isAlarm");
            }else if (moudle.isClass() || moudle.isBest()
                    || moudle.isFavorite() || moudle.isHabit()) {
                getView().onHandleIconAlbumSuccess(moudle);
                Log.d(TAG,"isClass isBest isFavorite isHabit");
            }else if(moudle.isDefaultMod()){
                getView().onHandleNormalAlbumSuccess(moudle);
                Log.d(TAG,"iisDefaultMod");
            }else if(moudle.isBanner()){
                getView().onHandleBannerSuccess(moudle);
                Log.d(TAG,"isBanner");
            }else if(moudle.haveBaby()){
                getView().onHandleBabyInfoSuccess(moudle);
                Log.d(TAG,"haveBaby");
            }else if(moudle.isAchievement()){
                //成长数据
                Log.d(TAG,"isAchievement");
            }else if(moudle.isBilingual()){
                //双语课程
                Log.d(TAG,"isBilingual");
            }else if(moudle.notHaveBaby()){
                //无宝宝信息
                getView().onHandleEmptyBabyInfoSuccess(moudle);
                Log.d(TAG,"notHaveBaby");
            }else if(moudle.isBabyStir()){
                //宝宝动态
                Log.d(TAG,"isBabyStir");
            }else if(moudle.isVip()){
                //获取vip模块
                getView().onHandleVipAlbumInfoSuccess(moudle);
                Log.d(TAG,"isVip");
            }else if(moudle.isCoursePlan()){
                //vip课程计划
                getView().onHandleCoursePlanSuccess(moudle);
                Log.d(TAG,"isCoursePlan");
            }
        }
        getView().onHandleDataCompleted(data);

    }
    @Override
    public void unbindView() {
        // Besides the base unbinding, both models are unbound so that callbacks still in flight
        // find no presenter and return.
        super.unbindView();
        if(cacheModel!=null){
            cacheModel.unbindPresenter();
        }
        if(serverModel!=null){
            serverModel.unbindPresenter();
        }
    }
}
