/*
 * Loads the home page from the server for the master baby's age. It replaces the baby module with
 * locally stored baby data, saves the page to the Reservoir cache and reports to the bound
 * presenter. The module list is edited in place before both the save and the presenter call, so
 * the cache holds the patched list. Server failures are passed on with the server's error number.
 */
package com.minonix.rtoyapp.home_v1.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.rtoyapp.utils.reservoir.ReservoirCallback;
import com.minonix.sdk.resource.ResourceManager;

import java.util.List;

public class ResourceCloudModel extends ResourceCloudContract.Model{
    public static final String TAG = "ResourceCloudModel";
    public Context appContext;
    public ResourceManager resourceManager;
    public ResourceCloudModel(Context context) {
        appContext = context.getApplicationContext();
        resourceManager = new ResourceManager(appContext.getApplicationContext());
    }
    @Override
    public void getResourceCloudData() {
        Log.d(TAG,"getResourceCloudData");
        if(getPresenter()==null){
            return;
        }
        int age = AccountUtil.getMasterBabyAge();
        resourceManager.getCategoryList(age, new CommonResultListener<HomePageData>() {
            @Override
            public void onResultSuccess(HomePageData homePageData) {
                // A result can arrive after unbinding, and this check drops it.
                if(getPresenter()==null){
                    return ;
                }
                refreshBabyInfo(homePageData);
                saveHomePageCache(homePageData);
                getPresenter().onResourceCloudFromServerSuccess(homePageData);
            }

            @Override
            public void onResultFailed(int errno) {
                if(getPresenter()==null){
                    return ;
                }
                getPresenter().onResourceCloudFromServerFailed(errno);
            }
        });
    }



    /**
     * The boolean from isRefreshBabyInfo is discarded here; only its in-place edit of the module
     * list matters.
     */
    public final void refreshBabyInfo(HomePageData data){
        BabyInfoData localBabyInfoData = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        isRefreshBabyInfo(data,localBabyInfoData);
    }

    /**
     * Returns true when it rewrote the module at index 2, which this code treats as the baby slot.
     * It returns false and leaves the list untouched for null data, for fewer than 3 modules, or
     * when the local baby info equals the server's.
     */
    public boolean isRefreshBabyInfo(HomePageData data,BabyInfoData localBabyInfoData){

        if(data == null) return false;
        List<HomePageMoudles> list = data.getModules();
        if(list==null||list.size()<3){
            return false;
        }
        HomePageMoudles homePageMoudles = list.get(2);
        //服务器数据与本地数据一致，不需要处理
        if(localBabyInfoData!=null&&localBabyInfoData.equals(homePageMoudles.getBabyInfo())){
            return  false;
        }
        String attr = homePageMoudles.getAttr();

        // Only an existing baby module is removed. Any other module at index 2 stays, and the new
        // module is inserted before it, shifting that module to index 3.
        if(TextUtils.equals(attr,"not_hava_baby") ||
                TextUtils.equals(attr,"have_baby")){
            list.remove(2);
        }
        HomePageMoudles newBaby  = new HomePageMoudles();
        newBaby.setTitle(BaseApplication.mApp.getString(R.string.home_page_no_growth_title));
        // A null baby, or one with an empty nickname or age, yields a placeholder module with no
        // baby info attached.
        if(isBabyInfoEmpty(localBabyInfoData)){
            newBaby.setAttr("not_hava_baby");
        }else{
            newBaby.setAttr("have_baby");
            newBaby.setBabyInfo(localBabyInfoData);
        }
        // With 5 modules where index 2 held a baby module, removal leaves 4 and the new module
        // goes back to index 2. If removal leaves exactly 2, add(2) and add would both append, so
        // the two branches agree.
        if(list.size()>2){
            list.add(2,newBaby);
        }else{
            list.add(newBaby);
        }
        return true;
    }

    /**
     * Writes under the key the cache model reads, "homepage_" plus the master id. The result is
     * only logged, so a failed save never reaches the presenter.
     */
    public final void saveHomePageCache(HomePageData data){
        Reservoir.putAsync(
                "homepage_"+ com.minonix.rtoyapp.utils.AccountUtil.getMasterId(),
                data,
                new ReservoirCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG,"save homepage cache succeed");
                        try {
                            Log.d(TAG,"used bytes: "+Reservoir.bytesUsed());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG,"homepage nearby cache failed"+e);
                    }
                });
    }

    /**
     * When babyInfo is non-null, its nickname and age must be non-null, or isEmpty throws.
     */
    public final boolean isBabyInfoEmpty(BabyInfoData babyInfo){
        if(babyInfo==null){
            return  true;
        }else if(babyInfo.getNickname().isEmpty()||babyInfo.getAge().isEmpty()){
            return true;
        }
        return false;
    }
}
