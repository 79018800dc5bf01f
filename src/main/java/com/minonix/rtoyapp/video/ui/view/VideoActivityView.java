package com.minonix.rtoyapp.video.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.video.bean.VideoIdToken;

/**
 * Receives the video id and token; null when the request failed.
 */
public interface VideoActivityView extends BaseView {
    /**
     * A non-null object may still lack values; check isValide() before starting video.
     */
    void getVideoIdAndToken(VideoIdToken data);
}
