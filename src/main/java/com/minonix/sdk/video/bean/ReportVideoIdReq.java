/*
 * Request body for reporting a video id, filled through setVideoId.
 */
package com.minonix.sdk.video.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 上报视频id请求
 */
public class ReportVideoIdReq extends JuanReqData {

    public String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
