/*
 * A compound view wrapping the SwipeRefreshLayout and ListView inflated from chat_message_list,
 * with rows supplied by ChatMessageAdapter. The constructor first builds the item style: avatars
 * and nicknames on, a theme-tinted purple bubble for own messages and a white one for others. It
 * then inflates the layout. init(conversationId, provider) must follow to create the adapter,
 * attach it and queue the first reload and scroll to the bottom. Before init, the refresh methods,
 * setCustomChatRowProvider and setItemClickListener do nothing, while addMessageList and getItem
 * need the adapter.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatMessageListItemStyle;
import com.minonix.rtoyapp.utils.BitmapUtil;

public class ChatMessageListView extends RelativeLayout {


    public Context                        context;

    public ListView                        listView;
    public SwipeRefreshLayout              swipeRefreshLayout;

    public ChatMessageAdapter adapter;
    public ChatMessageListItemStyle         itemStyle;

    public ChatMessageListView(Context context) {
        this(context, null);
    }

    public ChatMessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // parseStyle does not read attrs. It runs before initView, so itemStyle exists before any
        // adapter is made.
        parseStyle(context, attrs);

        initView(context);

    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    public void addMessageList(ChatMessage chatMessage) {
        adapter.addMessageList(chatMessage);
    }

    public ChatMessage getItem(int position) {
        return adapter.getItem(position);
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void init(String conversationId, CustomChatRowProvider customChatRowProvider) {
        // Each call creates a new adapter. It receives listView so the adapter's handler can move
        // the selection.
        adapter = new ChatMessageAdapter(context, conversationId, listView);
        adapter.setItemStyle(itemStyle);
        adapter.setCustomChatRowProvider(customChatRowProvider);
        listView.setAdapter(adapter);
        // The adapter starts empty. This queues the reload that fills it from the conversation 100
        // ms later, plus a scroll to the last message.
        refreshSelectLast();
    }

    public boolean isShowUserNick() {
        return itemStyle.isShowUserNick();
    }

    /**
     * 解析配置
     */
    public void parseStyle(Context context, AttributeSet attrs) {
        // Tints the purple bubble drawable before the builder loads the same resource for own
        // messages.
        tintBubbleBackground();
        ChatMessageListItemStyle.Builder builder = new ChatMessageListItemStyle.Builder();

        builder.showAvatar(true)
                .showUserNick(true)
                .myBubbleBg(context.getResources().getDrawable(R.drawable.bg_bubble_purple))
                .otherBuddleBg(context.getResources().getDrawable(R.drawable.bg_bubble_white));
        itemStyle = builder.build();
    }

    // 刷新页面
    public void refresh() {

        if (null != adapter) {
            adapter.refresh();
        }
    }

    public void refreshSeekTo(int index) {
        if (null != adapter) {
            adapter.refreshSeekTo(index);
        }
    }

    public void refreshSelectLast() {
        if (null != adapter) {
            adapter.refreshSelectLast();
        }
    }

    public void setCustomChatRowProvider(CustomChatRowProvider customChatRowProvider) {
        if (null != adapter) {
            adapter.setCustomChatRowProvider(customChatRowProvider);
        }
    }

    /**
     * A listener set before init is dropped, because there is no adapter yet to hold it.
     */
    public void setItemClickListener(MessageListItemClickListener listener) {
        if (null != adapter) {
            adapter.setItemClickListener(listener);
        }
    }

    public void setShowUserNick(boolean showUserNick) {
        // Changes the same style object the adapter holds, so rows pick up the change the next
        // time they are bound.
        itemStyle.setShowUserNick(showUserNick);
    }

    public final void tintBubbleBackground() {
        BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.bg_bubble_purple),
                ThemeConfigManager.getInstance().getmThemeColor());
    }

    /**
     * Passed through the adapter to each row's setUpView. Rows report bubble, resend and avatar
     * taps and long presses through it.
     */
    public interface MessageListItemClickListener {

        /**
         * 消息气泡框点击event
         *
         * @param message 消息
         */
        boolean onBubbleClick(ChatMessage message);

        /**
         * 重发按钮点击事件
         *
         * @param message 消息
         */
        void onResendClick(ChatMessage message);

        /**
         * 头像点击event
         */
        void onUserAvatarClick(String username);

        /**
         * 头像长按event
         */
        void onUserAvatarLongClick(String username);

        /**
         * 气泡长按
         */
        void onBubbleLongClick(ChatMessage message);

    }
}
