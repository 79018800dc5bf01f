/*
 * Plain push payload with public fields that have getters; only content has a setter.
 * getNotificationMsg copies content and mcid into a new Msg stamped with the time of the call, not
 * with any time taken from the push.
 */
package com.minonix.rtoyapp.push.bean;

import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.model.data.Msg;

/**
 * 推送透传消息：mt 为消息类型（见 EPushMessageType），mcid 为主控 id，data 为聊天消息体。
 */
public class PuddingPushMsg {
    public int mt;
    public String mcid;
    public String content;
    public MessageBean data;

    public int getMt() {
        return mt;
    }

    public String getMcid() {
        return mcid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageBean getData() {
        return data;
    }

    /**
     * 通知栏使用的消息：内容与主控 id。
     */
    public Msg getNotificationMsg() {
        Msg msg = new Msg();
        msg.setContent(content);
        msg.setMasterId(mcid);
        msg.setTimestamp(System.currentTimeMillis());
        return msg;
    }
}
