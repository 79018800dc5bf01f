/*
 * Request bean for one page of group chat messages: a count plus one of two cursor ids, lastId or
 * oldestId.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetGroupChatListReq extends JuanReqData {

    public int count;

    public String lastId;

    public String oldestId;

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setOldestId(String oldestId) {
        this.oldestId = oldestId;
    }
}
