/*
 * Request bean naming the newest message id the user has read.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class SetMessageStateReq extends JuanReqData {
    /**
     * 当前已读的最新的消息Id
     */
    public String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
