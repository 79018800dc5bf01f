/*
 * Request body listing integer message ids to delete. NoticeMessageManager.deleteMessage fills it
 * with the caller's list unchanged.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 删除消息请求
 */

public class DeleteMessageReq extends JuanReqData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    public ArrayList<Integer> midList;

    public void setMidList(ArrayList<Integer> midList) {
        this.midList = midList;
    }
}
