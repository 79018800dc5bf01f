/*
 * Wraps two notice-message server calls, deleting messages and fetching message history, by
 * filling a request bean and handing it to a DeviceInfoModel that posts it. The constructor
 * creates that model. Both calls use the same messages URL and differ only in request name and
 * bean. Deletion parses the reply with a no-data builder. History fetching packs the raw data,
 * message and result code into a map for the listener.
 */
package com.minonix.sdk.device;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.device.bean.DeleteMessageReq;
import com.minonix.sdk.device.bean.GetNoticeMessageListReq;
import com.minonix.sdk.device.model.DeviceInfoModel;
import com.minonix.sdk.device.model.DeviceInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NoticeMessageManager {

    public DeviceInfoModel mDeviceInfoModel;

    public NoticeMessageManager(Context context) {
        initDeviceInfoModel(context);
    }

    /**
     * 初始化设备模块接口类
     */
    private void initDeviceInfoModel(Context context) {
        // Only the constructor calls this, so the field is still null here and each manager gets
        // its own model.
        if (mDeviceInfoModel == null) {
            synchronized (DeviceInfoModelImpl.class) {
                if (mDeviceInfoModel == null) {
                    mDeviceInfoModel = new DeviceInfoModelImpl(context);
                }
            }
        }

    }

    /**
     * 删除消息
     *
     * @param mids mids:消息
     * @param rl   rl:参数
     */
    public void deleteMessage(ArrayList<Integer> mids, ResultListener rl) {
        String url = AppConfig.URL_HOST + "/messages/msglist";
        String requestName = "msg/deletemsg";
        DeleteMessageReq req = new DeleteMessageReq();
        // The caller's list goes in unchanged, with no null or empty check.
        req.setMidList(mids);
        DataBuilder.NoDataResultBuilder builder = new DataBuilder.NoDataResultBuilder();
        mDeviceInfoModel.deleteMessage(url, requestName, req, builder, rl);
    }

    /**
     * 根据时间，获取历史消息
     *
     * @param time time:时间
     * @param rl   rl:参数
     */
    public void getMessageList(int time, ResultListener rl) {
        String url = AppConfig.URL_HOST + "/messages/msglist";
        GetNoticeMessageListReq req = new GetNoticeMessageListReq();
        // Asks for 20 entries from the given start time with reverse set. A call with time 0 sends
        // count 20, reverse true, start 0.
        req.setCount(20);
        req.setReverse(true);
        req.setStart(time);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String message, int result, Object data)
                    throws JSONException {
                // Listeners read the reply through these three keys: data, msg and result.
                Map<String, Object> queryData = new HashMap<String, Object>();
                queryData.put("data", data);
                queryData.put("msg", message);
                queryData.put("result", result);
                return queryData;
            }
        };

        String requestName = "msg/gethistorybytime";
        mDeviceInfoModel.getNoticeMessageList(url, requestName, req, dataBuilder, rl);
    }
}
