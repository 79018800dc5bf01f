/*
 * A list adapter that shows one conversation's messages as text or voice rows, with an optional
 * CustomChatRowProvider adding extra row types. getItemViewType maps each message to a type number
 * and createChatRow builds the matching row. getView reuses a recycled row unless its class no
 * longer fits the message, then rebinds it with setUpView. Refresh and scroll requests are queued
 * on MessageHandler, which reloads the list from the conversation, marks the messages read and
 * moves the selection. The list starts empty and fills on the first reload.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.minonix.rtoyapp.chat.model.ChatConversation;
import com.minonix.rtoyapp.chat.model.ChatManager;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.BaseChatRow;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatMessageListItemStyle;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowText;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面消息列表Adapter
 */
public class ChatMessageAdapter extends BaseAdapter {

    public               Context                        context;
    public               List<ChatMessage>              messages           = null;
    public               CustomChatRowProvider          customChatRowProvider;
    public               ChatMessageListItemStyle       itemStyle;
    public               ChatMessageListView.MessageListItemClickListener itemClickListener;
    /**
     * Built at field initialisation, so it runs on the looper of the thread that constructs the
     * adapter.
     */
    public               Handler                        handler            = new MessageHandler(this);
    public               ListView                       listView           = null;
    public               ChatConversation               conversation       = null;

    public ChatMessageAdapter(Context context, String conversationId, ListView listView) {
        this.context = context;
        this.listView = listView;
        // Empty until loadMessages replaces it with conversation.getAllMessages(). After that,
        // addMessageList appends to whatever list that call returned.
        messages = new ArrayList();
        conversation = ChatManager.getInstance().getConversation(conversationId);
    }

    public Drawable getMyBubbleBg() {
        return itemStyle.getMyBubbleBg();
    }

    public Drawable getOtherBubbleBg() {
        return itemStyle.getOtherBubbleBg();
    }

    public boolean isShowAvatar() {
        return itemStyle.isShowAvatar();
    }

    public boolean isShowUserNick() {
        return itemStyle.isShowUserNick();
    }

    @Override
    public int getCount() {
        return null == messages ? 0 : messages.size();
    }



    @Override
    public int getViewTypeCount() {
        if (null != customChatRowProvider && customChatRowProvider.getCustomChatRowTypeCount() > 0) {
            // Built-in types 0–3 plus one slot per custom type.
            return 4 + customChatRowProvider.getCustomChatRowTypeCount();
        }
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        if (message == null) {
            return -1;
        }
        if (null != customChatRowProvider && customChatRowProvider.getCustomChatRowType(message) > 0) {
            // Custom types are expected to be 1..count and are shifted past the built-in ones.
            // With a count of 2, custom type 1 becomes 4 and type 2 becomes 5, matching
            // getViewTypeCount of 6.
            return 3 + customChatRowProvider.getCustomChatRowType(message);
        }
        if (message.getType() == ChatMessage.Type.TXT) {
            // Mapping: received text is 0, sent text is 1, sent voice is 2, received voice is 3.
            return message.direct() == ChatMessage.Direct.RECEIVE ? 0 : 1;

        } else if (message.getType() == ChatMessage.Type.VOICE) {
            return message.direct() == ChatMessage.Direct.RECEIVE ? 3 : 2;

        } else {
            // Null or unknown messages get -1, which ListView treats as a type it does not
            // recycle.
            return -1;// invalid
        }

    }

    public BaseChatRow createChatRow(Context context, ChatMessage message, int position) {
        BaseChatRow chatRow = null;
        // A non-null custom row wins over the built-in types. The provider is asked twice for the
        // same message.
        if (null != customChatRowProvider && customChatRowProvider.getCustomChatRow(message, position, this) != null) {
            return customChatRowProvider.getCustomChatRow(message, position, this);
        }
        switch (getItemViewType(position)) {
            case 0:// 文本，接收到的消息
            case 1:// 文本，发出去的消息
                chatRow = new ChatRowText(context, message, position, this);
                break;
            case 2:// 语音，发出去的消息
            case 3:// 语音，收到的消息
                chatRow = new ChatRowVoice(context, message, position, this);
                break;
            // Any other type returns null.
            default:
                break;
        }
        return chatRow;
    }

    @Override
    public ChatMessage getItem(int position) {
        // A position past the end returns null.
        if (null != messages && position < messages.size()) {
            return messages.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMessage message = getItem(position);
        if (convertView == null) {
            convertView = createChatRow(context, message, position);

        } else {
            // Beyond ListView's own per-type recycling, a recycled text or voice row is rebuilt if
            // the message type no longer matches. Custom rows are reused as they are.
            if ((convertView instanceof ChatRowText) && (message.getType() != ChatMessage.Type.TXT) ||
                    (convertView instanceof ChatRowVoice) && (message.getType() != ChatMessage.Type.VOICE)) {
                convertView = createChatRow(context, message, position);
            } 
        }
        ((BaseChatRow) convertView).setUpView(message, position, itemClickListener, itemStyle);

        return convertView;
    }

    // 刷新页面
    public void refresh() {
        // Collapses repeated calls: if a reload is already queued, no second one is added.
        if (handler.hasMessages(MessageHandler.MSG_UPDATE_MESSAGE_ID)) {
            return;
        }
        Message msg = handler.obtainMessage(MessageHandler.MSG_UPDATE_MESSAGE_ID);
        handler.sendMessage(msg);
    }

    /**
     * Queues a reload and then a scroll. Messages are handled in order, so the scroll runs on the
     * reloaded data.
     */
    public void refreshSeekTo(int index) {
        Message msg = handler.obtainMessage(MessageHandler.MSG_UPDATE_MESSAGE_ID);
        handler.sendMessage(msg);
        handler.sendMessage(handler.obtainMessage(MessageHandler.MSG_SCROLL_TO_POSITION, index, 0));
    }

    public void refreshSelectLast() {
        // Cancels any pending reload and bottom scroll, then queues both 100 ms later. A burst of
        // calls therefore ends in one reload and one scroll.
        handler.removeMessages(MessageHandler.MSG_UPDATE_MESSAGE_ID);
        handler.removeMessages(MessageHandler.MSG_SCROLL_TO_BOTTOM_ID);
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_UPDATE_MESSAGE_ID, 100);
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_SCROLL_TO_BOTTOM_ID, 100);
    }

    public void setItemClickListener(ChatMessageListView.MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemStyle(ChatMessageListItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setCustomChatRowProvider(CustomChatRowProvider rowProvider) {
        this.customChatRowProvider = rowProvider;
    }

    // 加载消息列表
    public final void loadMessages() {
        // Swaps in the conversation's list, recomputes show times, marks everything read and
        // redraws.
        messages = conversation.getAllMessages();
        updateShowTimes();
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    public final void updateShowTimes() {
        if (null == messages || messages.isEmpty()) {
            return;
        }
        
        // Index 0 gets 0, and each later message copies the value just set on its predecessor, so
        // the first value carries down the list.
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            
            if (i == 0) {
                message.setShowTime(0);
            } else {
                message.setShowTime(getItem(i - 1).getShowTime());
            }
        }
    }

    public final void updateShowTime(int i) {
        // Out-of-range or empty cases are ignored.
        if (null == messages || messages.isEmpty() || i < 0 || i >= messages.size()) {
            return;
        }

        ChatMessage message = messages.get(i);

        if (i == 0) {
            message.setShowTime(0);
        } else {
            message.setShowTime(getItem(i - 1).getShowTime());
        }

    }

    public final void scrollToBottom() {
        if (null != messages && messages.size() > 0) {
            listView.setSelection(messages.size() - 1);
        }
    }

    public final void scrollToPosition(Message msg) {
        // arg1 carries the index passed to refreshSeekTo.
        int position = msg.arg1;
        listView.setSelection(position);
    }

    public void addMessageList(ChatMessage chatMessage) {
        messages.add(chatMessage);
        // Only the new last item is updated, taking its predecessor's show time.
        updateShowTime(messages.size() - 1);
        notifyDataSetChanged();
    }

    public void addMessageList(List<ChatMessage> chatMessages) {
        messages.addAll(chatMessages);
        // After a bulk append, the show time of every message is recomputed.
        updateShowTimes();
        notifyDataSetChanged();
    }

    /**
     * A static class holding the adapter weakly, so queued messages do not keep it reachable. Once
     * the adapter is collected, handleMessage drops whatever arrives.
     */
    public static class MessageHandler extends Handler {
        private static final int                        MSG_UPDATE_MESSAGE_ID = 0;
        private static final int                        MSG_SCROLL_TO_BOTTOM_ID = 1;

        private static final int                        MSG_SCROLL_TO_POSITION = 2;
        public final         WeakReference<ChatMessageAdapter> adapterRef;

        public MessageHandler(ChatMessageAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override public void handleMessage(Message msg) {
            ChatMessageAdapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            switch (msg.what) {
                case MSG_SCROLL_TO_POSITION:
                    scrollToPosition(adapter, msg);
                    break;
                case MSG_UPDATE_MESSAGE_ID:
                    reloadMessages(adapter);
                    break;
                case MSG_SCROLL_TO_BOTTOM_ID:
                    scrollToBottom(adapter);
                    break;
                default:
            }
        }

        private static void scrollToBottom(ChatMessageAdapter adapter) {
            adapter.scrollToBottom();
        }

        private static void scrollToPosition(ChatMessageAdapter adapter, Message msg) {
            adapter.scrollToPosition(msg);
        }

        private static void reloadMessages(ChatMessageAdapter adapter) {
            adapter.loadMessages();
        }
    }
}
