/*
 * Paging fields passed to DeviceInfoModel.getNoticeMessageList. start and count are ints
 * defaulting to 0, and reverse defaults to false until set.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 通知消息列表请求
 */
public class GetNoticeMessageListReq extends JuanReqData {

    public int count;
    public boolean reverse;
    public int start;

    public void setCount(int count) {
        this.count = count;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
