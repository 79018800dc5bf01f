/*
 * Starts and stops playback of a resource through ResourceManager and reports outcomes to the
 * PlayResView, skipping callbacks when getActivityView() returns null. On failure both calls hide
 * loading before reporting the error code; on success they only signal the view.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayResView;
import com.minonix.sdk.resource.ResourceManager;

public class PlayResPresenterImpl extends BasePresenter<PlayResView> implements
        PlayResPresenter {

  public static final String TAG = "PlayResPresenterImpl";

  public ResourceManager resourceManager;

  public PlayResPresenterImpl(Context context) {
    resourceManager = new ResourceManager(context);
  }

  @Override
  public void playResource(final String source, HomePageCenterData data, int type, boolean isFront
          , String action) {
    // data must be non-null, since its pid and id are read before any request is made.
    resourceManager.playResource(type, data.getPid(), data.getId(), "device",
            action, new CommonResultListener<String>() {
              @Override
              public void onResultSuccess(String result) {
                if (getActivityView() == null) {
                  return;
                }
                getActivityView().playResourceSuccess();
              }

              @Override
              public void onResultFailed(int errorCode) {
                if (getActivityView() == null) {
                  return;
                }
                getActivityView().hideLoading();
                getActivityView().playResourceError(errorCode);
              }
            });
  }

  @Override
  public void stopResource(String pageSource, int type) {

    // Only type is passed; the stop request carries no resource id.
    resourceManager.stopResource(type, new CommonResultListener<String>() {
      @Override
      public void onResultSuccess(String result) {
        if (getActivityView() == null) {
          return;
        }
        getActivityView().stopResourceSuccess();
      }

      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() == null) {
          return;
        }
        getActivityView().hideLoading();
        getActivityView().stopResourceError(errorCode);
      }
    });
  }
}
