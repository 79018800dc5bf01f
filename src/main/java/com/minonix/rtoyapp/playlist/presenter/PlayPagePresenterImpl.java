/*
 * Serves the play page: volume changes go through DeviceManager, and collection add and delete go
 * through ResourceManager, each with a CommonResultListener that reports to the PlayPageView.
 * Callbacks return early when getActivityView() gives null, and each one passes the caller's
 * request value back along with the outcome.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayPageView;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public class PlayPagePresenterImpl extends BasePresenter<PlayPageView> implements
        PlayPagePresenter {

  public static final String TAG = "PlayPagePresenterImpl";
  public ResourceManager resourceManager;
  public DeviceManager deviceManager;

  public PlayPagePresenterImpl(Context context) {
    resourceManager = new ResourceManager(context);
    deviceManager = new DeviceManager(context);
  }

  @Override
  public void changePuddingVolume(final double volume) {

    // The cast truncates toward zero: 37.9 is sent as 37, yet success reports the original 37.9 to
    // the view.
    deviceManager.changeDeviceVolume((int) volume,new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String result) {
        if (getActivityView() == null) {
          return;
        }
        getActivityView().changePuddingVolumeSuccess(volume);
      }

      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() == null) {
          return;
        }
        getActivityView().changePuddingVolumeError(errorCode);
      }
    });

  }

  @Override
  public void getMasterScene(HomePageCenterData data, int type) {

  }

  @Override
  public void collectionAdd(final ArrayList<CollectionResourceReq> data) {

    // The request list goes back to the view with either outcome; a null success payload is
    // dropped without a view call.
    resourceManager.addCollection(data, "device", new CommonResultListener<CollectionPlayAddRspData>() {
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
    // Success ignores the returned string and reports the ids that were sent.
    resourceManager.deleteCollection(ids, "device", new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String result) {
        if (getActivityView() == null) {
          return;
        }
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

}
