/*
 * Sends device-binding requests through a PlusBaseService built over the given Context. Each
 * method fills a request bean, which is typed as JuanReqData and so carries the account fields. It
 * then posts the bean to an AppConfig.URL_HOST path with a method name and an object DataBuilder,
 * leaving the response to the caller's ResultListener.
 */
package com.minonix.sdk.bind;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.bind.bean.GenerateAudioReq;
import com.minonix.sdk.bind.bean.NetConfigModeReq;

/**
 * desc: 设备操作的Manager
 *
 */

public class BindManager {

    public PlusBaseService plusBaseService;

    public BindManager(Context context) {
        plusBaseService = new BasicServiceImpl(context);
    }

    /**
     * 生成音频
     *
     * @param str            wifi
     * @param mode           模式
     * @param resultListener ResultListener方法
     */
    public void generateAudio(String str, String mode, ResultListener resultListener) {

        String url = AppConfig.URL_HOST + "/wifi/waves";
        GenerateAudioReq audioReq = new GenerateAudioReq();
        audioReq.setStr(str);
        audioReq.setMode(mode);
        // The URL path and the method name differ; both are sent, the method name inside BaseHttp.
        plusBaseService.post(url, "tools/wave", audioReq, DataBuilder.getObjectDataBuilder(), resultListener);
    }

    /**
     * @param scan_type      设备配网模式
     * @param info           扫描信息
     * @param resultListener ResultListener方法
     */
    public void getDeviceNetConfigMode(int scan_type, String info, ResultListener resultListener) {
        String url = AppConfig.URL_HOST + "/users/scan";

        NetConfigModeReq netConfigModeReq = new NetConfigModeReq();

        netConfigModeReq.setScan_type(scan_type);
        netConfigModeReq.setInfo(info);

        // Neither argument is checked here; whatever is passed, null info included, goes into the
        // request.
        plusBaseService.post(url, "devinfo/get", netConfigModeReq, DataBuilder.getObjectDataBuilder(), resultListener);
    }

}
