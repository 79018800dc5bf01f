/*
 * Declares the device requests. Every method takes a uri and a request string, a request object, a
 * ResultBuilder and a ResultListener, and returns nothing. Results can therefore only come back
 * through those last two arguments. Some methods accept plain JuanReqData, leaving the request
 * type open. The rest fix a subclass, such as ChangeVolumeDataReq for sendDeviceVolumeCmd or
 * AddAlarmReq for addAlarm.
 */
package com.minonix.sdk.device.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.UploadFileReq;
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

/**
 * 设备相关请求; implemented by DeviceInfoModelImpl.
 */
public interface DeviceInfoModel {

    /**
     * getDeviceDetail, getPuddingInfo, getDeviceBindInfo, updateMasterRemark and
     * forceUpdateMaxVersion all take plain JuanReqData. The compiler does not tie them to any
     * request type.
     */
    void getDeviceDetail(String uri, String request, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener rl);

    void getPuddingInfo(String uri, String request, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener rl);

    void getDeviceBindInfo(String uri, String request, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener rl);

    void updateMasterRemark(String uri, String request, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener rl);

    void forceUpdateMaxVersion(String uri, String request, JuanReqData data, HttpRequest.ResultBuilder builder, ResultListener rl);

    /**
     * sendDeviceVolumeCmd, sendDeviceTtsCmd and sendDeviceRestartCmd each require their own
     * request subclass, so a volume request cannot be passed to the text or restart call.
     */
    void sendDeviceVolumeCmd(String uri, String request, ChangeVolumeDataReq volumeDataReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void sendDeviceTtsCmd(String uri, String request, SendTTSTextDataReq sendTTSTextDataReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void sendDeviceRestartCmd(String uri, String request, RestartMasterReq restartMasterReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void addAlarm(String uri, String request, AddAlarmReq addAlarmReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void autoShutdown(String uri, String request, AutoShutdownReq autoShutdownReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    /**
     * getAlarmList takes a ShutdownListReq, here named alarmListReq, so alarm and shutdown listing
     * share one request type.
     */
    void getAlarmList(String uri, String request, ShutdownListReq alarmListReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void deleteAlarm(String uri, String request, DeleteAlarmReq deleteAlarmReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    /**
     * This method takes GetMasterMaxVersionReq, with clientId and appId. forceUpdateMaxVersion
     * above takes only plain data.
     */
    void getMasterMaxVersion(String uri, String request, GetMasterMaxVersionReq getMasterMaxVersionReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    /**
     * deleteDevice accepts any JuanReqData, unlike deleteAlarm and deleteMessage, which each
     * require their own subclass.
     */
    void deleteDevice(String uri, String request, JuanReqData jugreq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void getChatMessageList(String uri, String request, ChatMessageListReq req, HttpRequest.ResultBuilder builder, ResultListener rl);

    void sendMessage(String uri, String request, SendMessageReq sendMessageReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void deleteMessage(String uri, String request, DeleteMessageReq deleteMessageReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    /**
     * The paging fields start, count and reverse come from GetNoticeMessageListReq.
     */
    void getNoticeMessageList(String uri, String request, GetNoticeMessageListReq req, HttpRequest.ResultBuilder builder, ResultListener rl);

    /**
     * This is the only method with two file strings, filePath and filePathName. It reuses
     * UploadFileReq from the account package, which also carries babyId and length.
     */
    void uploadVoiceFun(String uri, String request, String filePath, String filePathName, UploadFileReq uploadFileReq, HttpRequest.ResultBuilder builder, ResultListener rl);

    void getDeviceListNoDetail(String uri, String request, DeviceListNoDetailReq deviceListNoDetailReq, HttpRequest.ResultBuilder builder, ResultListener rl);
}
