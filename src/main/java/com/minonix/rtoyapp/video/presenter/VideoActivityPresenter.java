package com.minonix.rtoyapp.video.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.video.ui.view.VideoActivityView;

/**
 * Fetches the video id and token needed to start live video.
 */
public interface VideoActivityPresenter extends Presenter<VideoActivityView> {
    /**
     * The result goes to VideoActivityView.getVideoIdAndToken, with null on failure.
     */
    void getVideoIdToken();
}
