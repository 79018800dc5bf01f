/*
 * Sends each chat request over HTTP on behalf of ChatManager. Every method wraps its action string
 * and request bean into a BaseHttp. It then passes that BaseHttp, with the host URL, the inherited
 * context, the result builder and the listener, to HttpRequest. Five methods use HttpRequest.post;
 * only the voice send differs, using HttpRequest.update with a file path and a content type.
 */
package com.minonix.sdk.chat.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.chat.bean.ClearGroupMessageReq;
import com.minonix.sdk.chat.bean.SendGroupMessageReq;
import com.minonix.sdk.chat.bean.SetMessageStateReq;

/**
 * 聊天
 */

public class ChatModelImpl extends BasicServiceImpl implements ChatModel {

    /**
     * Hands the context to BasicServiceImpl, which supplies the context field passed to
     * HttpRequest by every method below.
     */
    public ChatModelImpl(Context context) {
        super(context);
    }

    @Override
    public void clearGroupChatMessage(String urlHost, String urlPort, ClearGroupMessageReq req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener) {
        HttpRequest.post(context, urlHost, new BaseHttp(urlPort, req), dataBuilder, listener);
    }

    @Override
    public void getGroupChatList(String urlHost, String urlPort, JuanReqData req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener) {
        HttpRequest.post(context, urlHost, new BaseHttp(urlPort, req), dataBuilder, listener);
    }

    @Override
    public void getGroupChatMaxID(String urlHost, String urlPort, JuanReqData req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener) {
        HttpRequest.post(context, urlHost, new BaseHttp(urlPort, req), dataBuilder, listener);
    }

    @Override
    public void sendGroupChatText(String urlHost, String urlPort, JuanReqData req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener) {
        HttpRequest.post(context, urlHost, new BaseHttp(urlPort, req), dataBuilder, listener);
    }

    @Override
    public void sendGroupChatVoice(String urlHost, String urlPort, String filePath, String type, SendGroupMessageReq req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener) {
        // Uses update instead of post so that the file at filePath, tagged with the given content
        // type, goes along with the BaseHttp built from the request bean.
        HttpRequest.update(context, urlHost, filePath, type, new BaseHttp(urlPort, req), dataBuilder, listener);
    }

    @Override
    public void setMessageState(String urlHost, String urlPort, SetMessageStateReq req, HttpRequest.ResultBuilder dataBuilder, ResultListener listener) {
        HttpRequest.post(context, urlHost, new BaseHttp(urlPort, req), dataBuilder, listener);
    }
}
