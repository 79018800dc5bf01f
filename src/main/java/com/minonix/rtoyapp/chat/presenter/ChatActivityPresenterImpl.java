/*
 * Connects the chat screen to two chat managers. The app-level singleton supplies conversations,
 * sends messages and notifies this presenter of incoming ones; an SDK instance marks messages
 * read. setMasterId must be called before loading, sending or receiving, because each of these
 * works on the conversation for that id. Results arrive through callbacks and reach the view only
 * while one is attached. release() unregisters the message listener added in the constructor.
 */
package com.minonix.rtoyapp.chat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatConversation;
import com.minonix.rtoyapp.chat.model.ChatManager;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.view.ChatActivityView;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoicePlayClickListener;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.network.ErrorCodeData;

import java.util.List;

public class ChatActivityPresenterImpl extends BasePresenter<ChatActivityView> implements
        ChatActivityPresenter, ChatManager.ChatMessageListener, ChatManager.SendMessageListener {
    private com.minonix.sdk.chat.ChatManager chatManager;
    Context context;
    String masterId;

    public ChatActivityPresenterImpl(Context context) {
        this.context = context;
        // Only release() undoes this registration; until then the singleton keeps a reference to
        // this presenter.
        ChatManager.getInstance().addChatMessageListener(this);
        chatManager = new com.minonix.sdk.chat.ChatManager(context);
    }


    @Override
    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    @Override
    public void loadMoreMessages(Context context) {
        ChatConversation conversation = ChatManager.getInstance().getConversation(masterId);
        // Loaded history goes to the view. On failure a generic message is shown and the error
        // code is not used.
        conversation.loadHistoryMessages(context, new ChatConversation.LoadMessageListener() {
            @Override
            public void onLoadSuccessful(List<ChatMessage> messageList) {
                if (getActivityView() != null) {
                    getActivityView().loadSuccessful(messageList);

                }

            }

            @Override
            public void onLoadFailure(int error) {
                if (getActivityView() != null) {
                    getActivityView().showError(ChatActivityPresenterImpl.this.context.getString(R.string.get_chat_history_data_fail));
                }
            }
        });

    }

    @Override
    public void sendTextMessage(Context context, String content) {
        // The outcome comes back through onSendSuccessful or onSendFailure, since this presenter
        // is passed as the send listener.
        ChatMessage chatMessage = ChatMessage.createTxtSendMessage(masterId, content);
        ChatManager.getInstance().sendTextMessage(context, chatMessage, this);

    }

    @Override
    public void sendVoiceMessage(Context context,String filePath, int duration) {
        ChatMessage chatMessage = ChatMessage.createVoiceSendMessage(masterId, filePath,
                duration);
        ChatManager.getInstance().sendVoiceMessage(context,chatMessage,this);
    }

    @Override
    public void clearCache(String masterId) {
        // Voice playback is stopped before the cache for this id is cleared.
        ChatRowVoicePlayClickListener.stopCurrentMsg();
        ChatManager.getInstance().clearCache(context,masterId);
    }

    @Override
    public void onReceiveNewMessage() {
        ChatConversation conversation = ChatManager.getInstance().getConversation(masterId);
        // Loads the newly arrived messages into the conversation, then only tells the view that
        // something changed; the list itself is not passed on, and failures are ignored.
        conversation.loadNewMessages(context, new ChatConversation.LoadMessageListener() {
            @Override
            public void onLoadSuccessful(List<ChatMessage> messages) {
                if (getActivityView() != null) {
                    getActivityView().onReceiveNewMessage();

                }

            }

            @Override
            public void onLoadFailure(int error) {

            }
        });
    }

    @Override
    public void onSendSuccessful() {

    }

    @Override
    public void onSendFailure(int error) {
        if (getActivityView() != null) {
            // A known error code shows its mapped text; an empty mapping falls back to the generic
            // send-failure string.
            String errorMsg = ErrorCodeData.getErrorMsg(error);
            if (TextUtils.isEmpty(errorMsg)) {
                getActivityView().showError(
                        context.getString(R.string.send_message_failure));

            } else {
                getActivityView().showError(errorMsg);

            }

        }

    }

    @Override
    public void release() {
        ChatManager.getInstance().removeChatMessageListener(this);

    }

    @Override
    public void setMessageReadStatus(String messageIds) {
        // messageIds is passed through as a single string, and the result is only logged.
        chatManager.setMessageState(messageIds, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport baseResult) {
                Log.d("setMessageReadStatus", "setMessageState onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("setMessageReadStatus", "setMessageState onError " + i + " " + s);

            }
        });
    }
}
