/*
 * One page of group-chat messages as a list of MessageBean entries.
 */
package com.minonix.rtoyapp.bean.chat;

import java.util.List;

/**
 * 一页群聊消息
 */
public class MessageList {

    public List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }
}
