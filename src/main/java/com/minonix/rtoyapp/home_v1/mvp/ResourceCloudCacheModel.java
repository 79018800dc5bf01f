/*
 * Reads the home page data saved for the current master id from the Reservoir cache without
 * blocking and passes the result to the bound presenter. A successful read hands over the cached
 * HomePageData. Any read failure is reported as code -1000, and ResourceCloudPresenter answers
 * that code by loading from the server.
 */
package com.minonix.rtoyapp.home_v1.mvp;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.rtoyapp.utils.reservoir.ReservoirCallback;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.lang.reflect.Type;

public class ResourceCloudCacheModel extends ResourceCloudContract.Model{
    public static final String TAG = "ResourceCloudCacheModel";
    public ResourceCloudCacheModel(Context context) {
        context.getApplicationContext();
    }

    @Override
    public void getResourceCloudData() {

        Log.d(TAG,"getResourceCloudData");
        // With no bound presenter, no read starts, because there would be nowhere to deliver the
        // result.
        if(getPresenter()==null){
            return;
        }
        // The TypeToken carries the full HomePageData type so the cache can rebuild the stored
        // object.
        Type type = new TypeToken<HomePageData>(){}.getType();
        // The key must match the one ResourceCloudModel.saveHomePageCache writes, so that a read
        // finds what the server path stored for the same master id.
        Reservoir.getAsync(
                "homepage_"+ AccountUtil.getMasterId(),
                type,
                new ReservoirCallback<HomePageData>() {
                    @Override
                    public void onSuccess(HomePageData homePageData) {
                        // the presenter may have been unbound while the cache was being read
                        if(getPresenter()==null){
                            return;
                        }
                        getPresenter().onResourceCloudFromCacheSuccess(homePageData);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if(getPresenter()==null){
                            return;
                        }
                        getPresenter().onResourceCloudFromCacheFailed(-1000);
                    }
                });


    }
}
