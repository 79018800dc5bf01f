/*
 * Declares the family group-chat requests. Each method takes urlHost and urlPort strings, a
 * request object, a ResultBuilder and a ResultListener, and returns nothing.
 */
package com.minonix.sdk.chat.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.chat.bean.ClearGroupMessageReq;
import com.minonix.sdk.chat.bean.SendGroupMessageReq;
import com.minonix.sdk.chat.bean.SetMessageStateReq;

/**
 * 家庭群聊相关请求; implemented by ChatModelImpl.
 */
public interface ChatModel {

    void clearGroupChatMessage(String urlHost, String urlPort, ClearGroupMessageReq req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener);

    /**
     * getGroupChatList, getGroupChatMaxID and sendGroupChatText accept plain JuanReqData, so any
     * request subclass compiles for them.
     */
    void getGroupChatList(String urlHost, String urlPort, JuanReqData req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener);

    void getGroupChatMaxID(String urlHost, String urlPort, JuanReqData req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener);

    void sendGroupChatText(String urlHost, String urlPort, JuanReqData req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener);

    /**
     * This is the only method with extra inputs: a file path and a type string, placed before its
     * SendGroupMessageReq.
     */
    void sendGroupChatVoice(String urlHost, String urlPort, String filePath, String type, SendGroupMessageReq req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener);

    void setMessageState(String urlHost, String urlPort, SetMessageStateReq req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener);
}
