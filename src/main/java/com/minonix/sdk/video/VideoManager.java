/*
 * Requests video tokens for a device: each method appends a path to AppConfig.URL_HOST, builds a
 * request bean and posts it through plusBaseService with the object result builder from
 * DataBuilder, leaving the reply to the caller's listener. The two private methods are numbered
 * steps, and the token from the first is the value the second sends as its video id.
 */
package com.minonix.sdk.video;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.video.bean.ReportVideoIdReq;

/**
 * @hide
 */
public class VideoManager {

    public PlusBaseService plusBaseService;

    public VideoManager(Context context) {
        // One BasicServiceImpl per VideoManager, bound to the given context, serves all three
        // requests.
        plusBaseService = new BasicServiceImpl(context);
    }

    /**
     * 第一步:从服务器请求一个token
     */
    private void getDeviceVideoIdToken(ResultListener listener) {
        String host = AppConfig.URL_HOST + "/users/video";
        String tag = "app/getdevvid";
        JuanReqData req = new JuanReqData();
        plusBaseService.post(host, tag, req, DataBuilder.getObjectDataBuilder(), listener);
    }

    /**
     * 第二步：把videoId汇报给服务器，同时获取视频直播的token
     */
    private void reportAndgetVideoIdToken(String token, ResultListener listener) {
        String host = AppConfig.URL_HOST + "/users/video";
        String tag = "app/videoid";
        ReportVideoIdReq req = new ReportVideoIdReq();
        // The token is sent through setVideoId, so the first step's reply fills this field.
        req.setVideoId(token);
        plusBaseService.post(host, tag, req, DataBuilder.getObjectDataBuilder(), listener);
    }

    /**
     * 根据设备id获取视频token 和 key
     * @param listener
     */
    public void getAssignDeviceVideoIdToken(ResultListener listener) {
        String host = AppConfig.URL_HOST + "/video/app/getdev";
        String tag = "video/app/getdev";
        JuanReqData req = new JuanReqData();
        plusBaseService.post(host, tag, req, DataBuilder.getObjectDataBuilder(), listener);
    }
}
