/*
 * Renders one voice message in the chat list, picking the received or sent layout by the message's
 * direction. The view lookup step works out the bubble's pixel width limits, and the setup step
 * uses them to size the bubble by the clip's length in seconds. The setup step also shows the
 * duration, the unread dot and the send state. A tap marks the message read and hands playback to
 * a fresh ChatRowVoicePlayClickListener, which this row keeps so that it can stop playback when it
 * leaves the window.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;

/**
 * 发送和接收语音的View
 */
public class ChatRowVoice extends BaseChatRow {

    /**
     * Holds the animated voice drawable that the click listener later starts and stops.
     */
    public ImageView voiceIcon;
    /**
     * Unread dot; received messages show it only while the message is unread, and a tap hides it.
     */
    public ImageView unreadIcon;
    public TextView lengthText;
    /**
     * Kept only so that onDetachedFromWindow can stop playback started from this row; it stays
     * null until the first tap.
     */
    public ChatRowVoicePlayClickListener playListener;
    /**
     * 气泡最大宽度
     */
    public int bubbleMaxWidth;

    /**
     * 气泡最小宽度
     */
    public int bubbleMinWidth;

    /**
     * The message, position and adapter go straight to the base row, which supplies the message,
     * adapter and views used by the callbacks below.
     */
    public ChatRowVoice(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * Fetches each of the three purple voice frames and tints it white through BitmapUtil.
     */
    public final void tintVoiceDrawables(Context context) {
        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.voice_purple_1);
        BitmapUtil.tintDrawable(drawable1, getResources().getColor(R.color.white));


        Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.voice_purple_2);
        BitmapUtil.tintDrawable(drawable2, getResources().getColor(R.color.white));


        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.voice_purple_3);
        BitmapUtil.tintDrawable(drawable3, getResources().getColor(R.color.white));

    }

    /**
     * Used only for sent messages: the send callback is registered before refreshStatus so the
     * progress and status views reflect the message's current state.
     */
    public void handleSendMessage() {
        //发送消息，设置消息接口
        setMessageSendCallback();
        //刷新显示状态
        refreshStatus();
    }

    @Override
    public void onUpdateView() {
        // Redrawing goes through the adapter, so every visible row is rebuilt, not just this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBubbleClick() {
        //语音播放在ChatRowVoicePlayClickListener中实现。
        message.setRead(true);
        // Received layouts have this view, but the null check lets the click path run before views
        // are found or with a layout that lacks it.
        if (unreadIcon != null) {
            unreadIcon.setVisibility(View.GONE);
        }
        // A new listener is built on every tap, so its isPlaying flag starts false; the shared
        // static currentListener is what stops a clip playing from another row.
        playListener = new ChatRowVoicePlayClickListener(message, adapter, activity);
        playListener.onClick(bubbleView);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping here keeps audio and the frame animation from running after the row's view is
        // gone.
        super.onDetachedFromWindow();
        if (playListener != null) {
            playListener.stopPlayVoice();
        }
    }

    @Override
    public void onFindViewById() {
        voiceIcon = (ImageView) findViewById(R.id.iv_voice);
        lengthText = (TextView) findViewById(R.id.tv_length);
        unreadIcon = (ImageView) findViewById(R.id.iv_unread_voice);
        bubbleView = findViewById(R.id.bubble);
        // The maximum is the screen width minus two avatars, five chat margins and one progress
        // bar width, all in pixels; if the screen is too narrow it can fall below the minimum.
        bubbleMaxWidth = (int)
                (DensityUtil.getWidthInPx(getContext())
                        - getResources().getDimension(R.dimen.size_avatar) * 2
                        - getResources().getDimension(R.dimen.margin_chat_activity) * 5
                        - getResources().getDimension(R.dimen.char_row_progress_bar_width));

        // Minimum bubble width is 70 dp converted to pixels for this screen.
        bubbleMinWidth = DensityUtil.dip2px(getContext(), 70);
    }

    @Override
    public void onInflateView() {
        tintVoiceDrawables(context);
        // Inflating into this row itself means the ids found in onFindViewById come from the
        // chosen layout.
        inflater.inflate(message.direct() == ChatMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice
                : R.layout.ease_row_sent_voice, this);
    }

    @Override
    public void onSetUpView() {
        ChatVoiceMessageBody voiceBody = (ChatVoiceMessageBody) message.getBody();
        int len = voiceBody.getLength();
        if (len > 0) {
            // Lengths of zero or less hide the label but keep its space, so the bubble layout does
            // not shift.
            lengthText.setText(voiceBody.getLength() + "\"");
            lengthText.setVisibility(View.VISIBLE);
        } else {
            lengthText.setVisibility(View.INVISIBLE);
        }
        //获取测量的气泡宽度
        ViewGroup.LayoutParams layoutParams = bubbleView.getLayoutParams();
        // The width comes from the limits set in onFindViewById; if those have not run yet both
        // are 0 and the width is 0.
        layoutParams.width = computeBubbleWidth(len);
        // 计算声音时长所占的气泡宽度
        bubbleView.setLayoutParams(layoutParams);
        if (message.direct() == ChatMessage.Direct.RECEIVE) {
            // The voice icon must get an animation drawable here, because the click listener casts
            // the icon's drawable to AnimationDrawable to start and stop it.
            voiceIcon.setImageResource(R.drawable.anim_voice_gray);
        } else {
            voiceIcon.setImageResource(R.drawable.anim_voice_purple);
        }

        if (message.direct() == ChatMessage.Direct.RECEIVE) {
            if (message.isRead()) {
                unreadIcon.setVisibility(View.INVISIBLE);
            } else {
                unreadIcon.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "it is receive msg");
            // Received messages never show the progress bar; only sent messages go on to
            // refreshStatus.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            handleSendMessage();
        }
    }

    @Override
    public void refreshStatus() {
        // SUCCESS hides every indicator, FAIL and any other status show the status view, and
        // INPROGRESS shows only the progress bar.
        switch (message.getStatus()) {
            case SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.VISIBLE);
                    // The percentage view ends up GONE, so sent voice rows never show a
                    // percentage.
                    percentageView.setVisibility(View.GONE);
                }
                statusView.setVisibility(View.INVISIBLE);
                break;
            default:
                progressBar.setVisibility(View.INVISIBLE);
                if (percentageView != null) {
                    percentageView.setVisibility(View.INVISIBLE);
                }
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 根据时长计算气泡宽度
     *
     * @param time 时长
     * @return 宽度
     */
    public final int computeBubbleWidth(int time) {
        int max = bubbleMaxWidth;
        int min = bubbleMinWidth;
        // Integer division rounds down both the per-step width and the number of 5-second steps.
        // With min 210 and max 700, the step is 98: 12 s gives 2 steps and 406 px, 0 to 4 s gives
        // 210, and 30 s gives 798, which is capped.
        int width = min + (max - min) / 5 * (time / 5);
        if (width > max) {
            return max;
        }
        return width;
    }
}
