package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import com.minonix.rtoyapp.chat.model.ChatMessage;

/**
 * Told when a message's send status changes.
 */
public interface MessageCallBack {
    /**
     * Receives only the new status, not which message changed.
     */
    void onStatusChanged(ChatMessage.Status status);
}
