/*
 * Builds the parent group chat requests and hands them to a ChatModel. Every public method targets
 * AppConfig.URL_HOST plus "/users/chat" and fills one request bean. It then passes that bean, with
 * an action string such as "message/send", a result builder and the caller's listener, to the
 * matching ChatModel method. Replies are shaped either by the shared mDataBuilder map or by a
 * NoDataResultBuilder. Every method returns void, so results reach the caller only through the
 * listener.
 */
package com.minonix.sdk.chat;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.chat.bean.ClearGroupMessageReq;
import com.minonix.sdk.chat.bean.GetGroupChatListReq;
import com.minonix.sdk.chat.bean.SendGroupMessageReq;
import com.minonix.sdk.chat.bean.SetMessageStateReq;
import com.minonix.sdk.chat.model.ChatModel;
import com.minonix.sdk.chat.model.ChatModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 聊天管理类
 */

public class ChatManager {

    /**
     * Created once in the constructor and dereferenced by every request method, so setting it to
     * null afterwards makes those calls throw NullPointerException.
     */
    public ChatModel mChatModel;

    public DataBuilder.ResultDataBuilder mDataBuilder = new DataBuilder.ResultDataBuilder() {
        @Override
        public Map<String, Object> buildModel(String info, int code, Object data) throws JSONException {
            Map<String,Object> map=new HashMap<>();
            map.put("data",data);
            map.put("msg",info);
            map.put("result",code);
            return map;
        }
    };

    public ChatManager(Context context) {
        initChatModel(context);
    }


    /**
     * The field is null in a fresh instance, so each ChatManager builds its own ChatModelImpl
     * here; the lock is taken on the ChatModelImpl class object.
     */
    private void initChatModel(Context context) {
        if (mChatModel == null) {
            synchronized (ChatModelImpl.class) {
                if (mChatModel == null) {
                    mChatModel = new ChatModelImpl(context);
                }
            }
        }
    }

    /**
     * 清空家长群聊天列表
     *
     * @param lastId
     * @param listener
     */
    public void clearGroupChatMessage(String lastId, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        ClearGroupMessageReq req = new ClearGroupMessageReq();
        req.setLastId(lastId);
        mChatModel.clearGroupChatMessage(url, "message/clear", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * 获取家长群聊天列表
     *
     * @param messageId
     * @param isFind
     * @param listener
     */
    public void getGroupChatList(String messageId, boolean isFind, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        GetGroupChatListReq req = new GetGroupChatListReq();
        // Page size is fixed at 20, and exactly one cursor is filled, leaving the other null:
        // lastId when isFind is true, oldestId otherwise. For example, isFind=false with "m100"
        // sends oldestId "m100" and no lastId.
        req.setCount(20);
        if (isFind) {
            req.setLastId(messageId);
        } else {
            req.setOldestId(messageId);
        }
        mChatModel.getGroupChatList(url, "message/list", req, mDataBuilder, listener);
    }

    /**
     * 获取家长群聊的最新聊天记录id
     *
     * @param listener
     */
    public void getGroupChatMaxID(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        // The latest-id query takes no parameters, so a bare JuanReqData is sent.
        mChatModel.getGroupChatMaxID(url, "message/latest", new JuanReqData(), mDataBuilder, listener);
    }

    /**
     * 发送家长群聊--文本
     *
     * @param content
     * @param listener
     */
    public void sendGroupChatText(String content, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        SendGroupMessageReq req = new SendGroupMessageReq();
        req.setContent(content);
        req.setType("text");
        mChatModel.sendGroupChatText(url, "message/send", req, mDataBuilder, listener);
    }

    /**
     * 发送家长群聊-语音
     *
     * @param filePath
     * @param time
     * @param listener
     */
    public void sendGroupChatVoice(String filePath, int time, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        SendGroupMessageReq req = new SendGroupMessageReq();
        // The body carries the literal "file" and the duration in length, while the recording
        // itself travels separately by path with the "audio/amr" content type.
        req.setFile("file");
        req.setLength(time);
        req.setType("sound");
        mChatModel.sendGroupChatVoice(url, "message/send", filePath, "audio/amr", req, mDataBuilder, listener);
    }

    /**
     * 设置聊天消息已读状态
     *
     * @param messageId
     * @param listener
     */
    public void setMessageState(String messageId, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/users/chat";
        SetMessageStateReq req = new SetMessageStateReq();
        req.setMessageId(messageId);
        mChatModel.setMessageState(url, "message/readreport", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

}
