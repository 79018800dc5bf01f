package com.minonix.rtoyapp.chat.ui.widget;

import android.widget.BaseAdapter;

import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.BaseChatRow;

/**
 * Supplies extra row kinds to ChatMessageAdapter besides the built-in text and voice rows.
 */
public interface CustomChatRowProvider {
    /** How many custom row types there are. */
    int getCustomChatRowTypeCount();

    /** A custom type above 0 for the message, or 0 for a built-in row. */
    int getCustomChatRowType(ChatMessage message);

    /** The row for the message, or null for a built-in row. */
    BaseChatRow getCustomChatRow(ChatMessage message, int position, BaseAdapter adapter);
}
