/*
 * Turns play-list screen requests into ResourceManager calls and passes the results to the
 * attached PlayListView. Each call passes "device" and a CommonResultListener whose callbacks
 * return early when getActivityView() gives null, so replies that arrive after that are dropped.
 * Collection add and delete capture their request arguments in the callbacks and echo them to the
 * view with the outcome.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayListView;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public class PlayListPresenterImpl extends BasePresenter<PlayListView> implements PlayListPresenter {

  public ResourceManager resourceManager;

  public PlayListPresenterImpl(Context context) {
    resourceManager = new ResourceManager(context);
  }

  @Override
  public void getPlayList(String keyword, String stype, int type, String tab, int page) {

    // The page size is fixed at 20; type and page come from the caller.
    resourceManager.getResourceList(type, page, 20, "device",
            new CommonResultListener<PlayResourceData>() {
              @Override
              public void onResultSuccess(PlayResourceData data) {
                if (getActivityView() == null) {
                  return;
                }
                // A null payload is dropped without any view call.
                if (data == null) return;
                if (getActivityView() != null) {
                  getActivityView().getPlayListSuccess(data);
                }
              }

              @Override
              public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                  return;
                }
                // Failure hides the loading indicator, then reports the error code together with
                // the requested tab.
                getActivityView().hideLoading();
              getActivityView().getPlayListError(errorCode, tab);
              }
            });

  }

  @Override
  public void collectionAdd(final ArrayList<CollectionResourceReq> data) {

    // The original request list goes back to the view with either outcome, and a null success
    // payload is dropped.
    resourceManager.addCollection(data, "device", new CommonResultListener<CollectionPlayAddRspData>
            () {
      @Override
      public void onResultSuccess(CollectionPlayAddRspData result) {
        if (getActivityView() == null) {
          return;
        }
        if (result == null) return;
        getActivityView().collectionAddSuccess(data, result);
      }

      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() == null) {
          return;
        }
        getActivityView().collectionAddError(data, errorCode);
      }
    });
  }

  @Override
  public void deleteCollection(final ArrayList<Integer> ids) {

    resourceManager.deleteCollection(ids, "device", new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String result) {
        if (getActivityView() == null) {
          return;
        }
        // The result string is not read; success is reported with the ids that were sent.
        getActivityView().collectionDeleteSuccess(ids);
      }

      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() == null) {
          return;
        }
        getActivityView().collectionDeleteError(ids, errorCode);
      }
    });

  }

  @Override
  public void getCateOrModulesResourceData(String action,String id,int page,final String tabName) {

  }
}
