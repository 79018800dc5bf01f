/*
 * Asks VideoManager for a video id and token and passes the outcome to the attached view.
 */
package com.minonix.rtoyapp.video.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.video.bean.VideoIdToken;
import com.minonix.rtoyapp.video.ui.view.VideoActivityView;
import com.minonix.sdk.video.VideoManager;

public class VideoActivityPresenterImpl extends BasePresenter<VideoActivityView> implements VideoActivityPresenter {

    public VideoManager videoManager;

    public VideoActivityPresenterImpl(Context context) {
        videoManager = new VideoManager(context);
    }

    @Override
    public void getVideoIdToken() {
        videoManager.getAssignDeviceVideoIdToken(new CommonResultListener<VideoIdToken>() {
            @Override
            public void onResultSuccess(VideoIdToken result) {
                // The view can be gone by the time the listener fires; the result is then dropped.
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getVideoIdAndToken(result);
            }

            // a failure is reported to the view as a null token
            @Override
            public void onResultFailed(int ret) {
                // Going through onResultSuccess reuses its view check; the error code ret is not
                // passed on.
                onResultSuccess(null);
            }
        });
    }
}
