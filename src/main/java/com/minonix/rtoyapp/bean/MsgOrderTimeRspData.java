/*
 * Response wrapper holding the list of MsgData messages fetched in time order.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.MsgData;
import java.util.List;

/**
 * 按时间取的消息列表
 */
public class MsgOrderTimeRspData {

    public List<MsgData> messages;

    public List<MsgData> getMessages() {
        return messages;
    }
}
