/*
 * Fetches one page of album resources through a ResourceManager and hands the result to the
 * attached view. Each request shows a loading indicator first and hides it when either callback
 * arrives. The two request methods differ only in which ResourceManager call they make, and they
 * handle the callbacks the same way. Callbacks return early when no view is attached, so a
 * response that arrives after detachView is dropped without touching the UI.
 */
package com.minonix.rtoyapp.resource.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.resource.ui.view.AllResourceSelectView;
import com.minonix.sdk.resource.ResourceManager;

public class AllResourceSelectPresenterImpl
        extends BasePresenter<AllResourceSelectView>
        implements AllResourceSelectPresenter {

    /**
     * Built from the context passed to the constructor; every request in this presenter goes
     * through it.
     */
    public ResourceManager resourceManager;

    public AllResourceSelectPresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }


    @Override
    public void getModulesData(int modulesId) {

    }

    @Override
    public void getCateOrModulesResourceData(final int modulesId, String url, final int page,
                                             final int pageSize) {
        getActivityView().showLoading("");

        // The response arrives asynchronously in the listener below, so the view may have changed
        // state by the time either callback runs.
        resourceManager.getAlbumList(modulesId, page, new CommonResultListener<HomeCatModluesData>() {

            @Override
            public void onResultSuccess(HomeCatModluesData data) {
                // The view may have been detached while the request was in flight; nothing is
                // updated in that case.
                if(getActivityView() == null){
                    return;
                }
                getActivityView().hideLoading();
                // Loading is hidden before this check, so a null payload still clears the
                // indicator but leaves the shown list unchanged.
                if(data == null){
                    return;
                }
                getActivityView().setData(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if(getActivityView() == null){
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().getResourceError(errorCode);
            }
        });
    }

    /**
     * Same flow as getCateOrModulesResourceData, but through ResourceManager.getCateResource;
     * CateResourceActivity uses this path.
     */
    @Override
    public void getCateResource(int modulesId, final int page, int pageSize) {
        getActivityView().showLoading("");
        resourceManager.getCateResource(modulesId, page, new CommonResultListener<HomeCatModluesData>() {
            @Override
            public void onResultSuccess(HomeCatModluesData data) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                if (data == null) {
                    return;
                }
                getActivityView().setData(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().getResourceError(errorCode);
            }
        });
    }

}
