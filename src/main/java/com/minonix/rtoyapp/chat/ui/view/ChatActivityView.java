/*
 * Callbacks the chat screen implements so its presenter can deliver loaded pages and new-message
 * notices.
 */
package com.minonix.rtoyapp.chat.ui.view;

import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

/**
 * Chat screen callbacks of ChatActivityPresenter.
 */
public interface ChatActivityView extends BaseView {
    void loadSuccessful(List<ChatMessage> newMessages);

    void onReceiveNewMessage();
}
