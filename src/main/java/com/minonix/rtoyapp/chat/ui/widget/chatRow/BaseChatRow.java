/*
 * Abstract base for one chat message row. The constructor stores the message, position and
 * adapter, then initViews calls the subclass's onInflateView to inflate its layout into this row,
 * looks up the shared child views (any of which can be null if the layout lacks the id) and lets
 * onFindViewById find the subclass's own views. setUpView binds the row to a message: the subclass
 * fills its content in onSetUpView, bindCommonViews fills the timestamp, avatar, nick and delivery
 * views, and setClickListeners wires the bubble and the status icon. setMessageSendCallback routes
 * message status changes to the subclass's onUpdateView.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.ChatMessageListView;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.PlusUtil;

/**
 * 聊天信息基类
 */
public abstract class BaseChatRow extends LinearLayout
{
    public static final String                        TAG = BaseChatRow.class.getSimpleName();
    public LayoutInflater                             inflater;
    public Activity                                   activity;
    public Context                                    context;
    public BaseAdapter                                adapter;
    public ChatMessage                                message;
    public int                                        position;
    /**
     * 时间戳
     */
    public TextView                                   timeStampView;
    /**
     * 头像
     */
    public ImageView                                  userAvatarView;
    /**
     * 昵称
     */
    public TextView                                   userNickView;
    /**
     * 气泡
     */
    public View                                       bubbleView;
    /**
     * 百分比
     */
    public TextView                                   percentageView;
    /**
     * 进度条
     */
    public ProgressBar                                progressBar;
    /**
     * 状态图标
     */
    public ImageView                                  statusView;
    public TextView                                   ackedView;
    public TextView                                   deliveredView;
    public ChatMessageListView.MessageListItemClickListener itemClickListener;
    // 聊天列表样式
    public ChatMessageListItemStyle                   itemStyle;
    public MessageCallBack                            messageSendCallback;

    public BaseChatRow(Context context, ChatMessage message, int position, BaseAdapter adapter)
    {
        super(context);
        this.context = context;
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // initViews runs inside the superclass constructor, so the subclass hooks run before the
        // subclass's own field initializers; any field assigned in onInflateView or onFindViewById
        // would be overwritten if the subclass gave it an initializer.
        initViews();
    }

    // 初始化
    public final void initViews()
    {
        // The layout has to be inflated before these lookups. Each lookup returns null when the
        // subclass layout lacks that id, which is why every later use is null-checked.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        userNickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackedView = (TextView) findViewById(R.id.tv_ack);
        deliveredView = (TextView) findViewById(R.id.tv_delivered);
        onFindViewById();
    }

    // 加载layout
    public abstract void onInflateView();

    public abstract void onFindViewById();

    // 更新View
    public abstract void onUpdateView();

    // 初始化View
    public abstract void onSetUpView();

    // 刷新状态
    public abstract void refreshStatus();

    // 气泡点击事件
    public abstract void onBubbleClick();

    // 设置点击事件
    public final void setClickListeners()
    {
        // bubbleView is only assigned by the subclass in onFindViewById; if it is left null, no
        // bubble click or long-click handling is installed.
        if (bubbleView != null)
        {
            bubbleView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (itemClickListener != null)
                    {
                        // The listener returns true to consume the click; if it returns false, or
                        // if there is no listener, the row's own onBubbleClick runs.
                        if (!itemClickListener.onBubbleClick(message))
                        {
                            // 如果返回false, 继续执行item中默认的事件
                            onBubbleClick();
                        }
                    }
                    else
                    {
                        onBubbleClick();
                    }
                }
            });

            bubbleView.setOnLongClickListener(new OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    if (itemClickListener != null)
                    {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // The long click is always consumed, even without a listener, so the normal
                    // click does not also fire.
                    return true;
                }
            });
        }

        if (statusView != null)
        {
            // The status icon click is forwarded as a resend request for the bound message.
            statusView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (itemClickListener != null)
                    {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }
    }

    /**
     * 通用View赋值
     */
    public final void bindCommonViews()
    {
        if (timeStampView != null)
        {
            timeStampView.setText(message.getShowTimeText());
            // The timestamp is shown only when getMsgTime equals getShowTime; any other value
            // collapses the view with GONE.
            timeStampView.setVisibility(message.getMsgTime() == message.getShowTime() ? View.VISIBLE : View.GONE);
        }

        if (userAvatarView != null)
        {
            // Sent messages show the local user's head image through PlusUtil; received messages
            // load the sender's headimg with a default placeholder, or use the default avatar when
            // there is no sender.
            if (message.direct() == ChatMessage.Direct.SEND)
            {
                PlusUtil.showUserHeadImage((userAvatarView));
            }
            else
            {
                if (message.getSender() != null)
                {
                    ImageLoadUtil.showImage(message.getSender().getHeadimg(),userAvatarView, R.drawable.avatar_default);
                }
                else
                {
                    userAvatarView.setImageResource(R.drawable.avatar_default);
                }
            }
        }
        if (deliveredView != null)
        {
            if (message.isDelivered())
            {
                deliveredView.setVisibility(View.VISIBLE);
            }
            else
                deliveredView.setVisibility(View.INVISIBLE);
        }
        if (ackedView != null)
        {
            // The acked view is always hidden whatever the message state.
            ackedView.setVisibility(View.INVISIBLE);
        }
        // Without a style, the avatar and nick views keep whatever visibility they already had
        // from the layout or an earlier binding.
        if (itemStyle != null)
        {
            if (userAvatarView != null)
            {
                if (itemStyle.isShowAvatar())
                {
                    userAvatarView.setVisibility(View.VISIBLE);
                }
                else
                {
                    userAvatarView.setVisibility(View.GONE);
                }
            }
            if (userNickView != null)
            {
                // The nick is only shown for received messages, even when the style enables nicks.
                if (itemStyle.isShowUserNick() && ChatMessage.Direct.RECEIVE == message.direct())
                {
                    userNickView.setVisibility(View.VISIBLE);
                }
                else
                {
                    userNickView.setVisibility(View.GONE);
                }
            }
        }

        // The nick text is set whether or not the view is visible; setting null clears the text
        // left over from an earlier message.
        if (userNickView != null)
        {
            if (message.getSender() != null)
            {
                userNickView.setText(message.getSender().getName());
            }
            else
            {
                userNickView.setText(null);
            }
        }
    }

    public void setMessageSendCallback()
    {

        // The callback is created once per row and reused, so each rebinding attaches the same
        // instance to the newly bound message.
        if (messageSendCallback == null)
        {
            messageSendCallback = new MessageCallBack()
            {
                @Override
                public void onStatusChanged(ChatMessage.Status status)
                {
                    BaseChatRow.this.onUpdateView();
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    public void setUpView(ChatMessage message, int position,
            ChatMessageListView.MessageListItemClickListener itemClickListener, ChatMessageListItemStyle itemStyle)
    {
        // These fields are assigned first because onSetUpView and bindCommonViews read them, and
        // the click listeners read message and itemClickListener when a click happens.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.itemStyle = itemStyle;
        onSetUpView();
        bindCommonViews();
        setClickListeners();
    }
}
