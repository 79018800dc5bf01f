/*
 * Request body holding the chat id whose messages are to be listed.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ChatMessageListReq extends JuanReqData{
    public long chatId;

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }
}
