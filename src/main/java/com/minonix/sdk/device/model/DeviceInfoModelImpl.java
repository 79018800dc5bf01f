/*
 * Implements DeviceInfoModel by turning each call into one HTTP request. Each method wraps the
 * request name and request bean in a BaseHttp, then passes it with the URL, reply builder and
 * listener to HttpRequest. Every method except uploadVoiceFun uses HttpRequest.post;
 * uploadVoiceFun uses HttpRequest.update to send a file path and name along with the body. The
 * context comes from BasicServiceImpl, set by the constructor. No method checks its arguments or
 * keeps state of its own, so results reach the caller only through the ResultListener, shaped by
 * the supplied builder.
 */
package com.minonix.sdk.device.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.device.bean.AddAlarmReq;
import com.minonix.sdk.device.bean.AutoShutdownReq;
import com.minonix.sdk.device.bean.ChangeVolumeDataReq;
import com.minonix.sdk.device.bean.ChatMessageListReq;
import com.minonix.sdk.device.bean.DeleteAlarmReq;
import com.minonix.sdk.device.bean.DeleteMessageReq;
import com.minonix.sdk.device.bean.DeviceListNoDetailReq;
import com.minonix.sdk.device.bean.GetMasterMaxVersionReq;
import com.minonix.sdk.device.bean.GetNoticeMessageListReq;
import com.minonix.sdk.device.bean.RestartMasterReq;
import com.minonix.sdk.device.bean.SendMessageReq;
import com.minonix.sdk.device.bean.SendTTSTextDataReq;
import com.minonix.sdk.device.bean.ShutdownListReq;

public class DeviceInfoModelImpl extends BasicServiceImpl implements DeviceInfoModel {

    /**
     * The context goes to BasicServiceImpl, which exposes it as the context field that every
     * request below passes on.
     */
    public DeviceInfoModelImpl(Context context) {
        super(context);
    }

    /**
     * Accepts any JuanReqData, so the server action is chosen by the request name and URL, not by
     * the bean type.
     */
    @Override
    public void getDeviceDetail(String uri, String request, JuanReqData data,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, data);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * Built and posted the same way as getDeviceDetail; only the URL and request name the caller
     * passes tell the two apart.
     */
    @Override
    public void getPuddingInfo(String uri, String request, JuanReqData data, HttpRequest.ResultBuilder builder,
            ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, data);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void getDeviceBindInfo(String uri, String request, JuanReqData data,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, data);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void updateMasterRemark(String uri, String request, JuanReqData data,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, data);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * Also takes a generic JuanReqData; the caller decides which bean and request name reach the
     * server.
     */
    @Override
    public void forceUpdateMaxVersion(String uri, String request, JuanReqData data,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, data);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * Typed parameters such as ChangeVolumeDataReq only narrow what callers may pass; the body is
     * built and posted exactly like the generic calls.
     */
    @Override
    public void sendDeviceVolumeCmd(String uri, String request, ChangeVolumeDataReq volumeDataReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, volumeDataReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void sendDeviceTtsCmd(String uri, String request, SendTTSTextDataReq sendTTSTextDataReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, sendTTSTextDataReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * RestartMasterReq's three string fields go out as given; nothing here formats or validates
     * them.
     */
    @Override
    public void sendDeviceRestartCmd(String uri, String request, RestartMasterReq restartMasterReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, restartMasterReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void addAlarm(String uri, String request, AddAlarmReq addAlarmReq, HttpRequest.ResultBuilder builder,
            ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, addAlarmReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void autoShutdown(String uri, String request, AutoShutdownReq autoShutdownReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, autoShutdownReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * Takes a ShutdownListReq rather than an alarm-specific bean; its list of integer types is
     * posted unchanged.
     */
    @Override
    public void getAlarmList(String uri, String request, ShutdownListReq alarmListReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, alarmListReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void deleteAlarm(String uri, String request, DeleteAlarmReq deleteAlarmReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, deleteAlarmReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void getMasterMaxVersion(String uri, String request,
            GetMasterMaxVersionReq getMasterMaxVersionReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp baseHttp = new BaseHttp(request, getMasterMaxVersionReq);
        HttpRequest.post(context, uri, baseHttp, builder, rl);
    }

    /**
     * Typed JuanReqData, so a DelDeviceReq with its clear_moment flag, or any other request bean,
     * can be sent.
     */
    @Override
    public void deleteDevice(String uri, String request, JuanReqData jugreq, HttpRequest.ResultBuilder builder,
            ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, jugreq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void getChatMessageList(String uri, String request, ChatMessageListReq req,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, req);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    @Override
    public void sendMessage(String uri, String request, SendMessageReq sendMessageReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, sendMessageReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * Reached from NoticeMessageManager.deleteMessage, which supplies a NoDataResultBuilder as the
     * reply parser.
     */
    @Override
    public void deleteMessage(String uri, String request, DeleteMessageReq deleteMessageReq,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, deleteMessageReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * Reached from NoticeMessageManager.getMessageList, whose builder wraps data, msg and result
     * into a map for the listener.
     */
    @Override
    public void getNoticeMessageList(String uri, String request, GetNoticeMessageListReq req,
            HttpRequest.ResultBuilder builder, ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, req);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }

    /**
     * The only method that uses HttpRequest.update instead of post. It passes filePath and
     * filePathName alongside the wrapped UploadFileReq body.
     */
    @Override
    public void uploadVoiceFun(String uri, String request, String filePath,
            String filePathName, UploadFileReq uploadFileReq, HttpRequest.ResultBuilder builder,
            ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, uploadFileReq);
        HttpRequest.update(context, uri, filePath, filePathName, basedHttp, builder, rl);
    }

    /**
     * The bean's constructor has already filled production, so callers can send a fresh instance
     * without setting it.
     */
    @Override
    public void getDeviceListNoDetail(String uri, String request,
            DeviceListNoDetailReq deviceListNoDetailReq, HttpRequest.ResultBuilder builder,
            ResultListener rl) {
        BaseHttp basedHttp = new BaseHttp(request, deviceListNoDetailReq);
        HttpRequest.post(context, uri, basedHttp, builder, rl);
    }
}
