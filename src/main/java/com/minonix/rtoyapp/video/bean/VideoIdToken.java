package com.minonix.rtoyapp.video.bean;

import android.text.TextUtils;

/**
 * Video id and token of the current device, as the cloud returns them for live video.
 */
public class VideoIdToken {
    /**
     * Both come from the cloud response and may be null or empty. isValide() then reports false.
     */
    public String videoId;
    public String token;

    public String getVideoId() {
        return videoId;
    }

    /**
     * Live video can only start with both values present.
     */
    public boolean isValide() {
        return !TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "VideoIdToken{videoId=" + videoId + ", token=" + token + "}";
    }
}
