/*
 * Request bean carrying the message id before which the group chat history is cleared.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ClearGroupMessageReq extends JuanReqData {
    /**
     * 删除此id以前的message，一般用于清空聊天
     */
    public String lastId;

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
