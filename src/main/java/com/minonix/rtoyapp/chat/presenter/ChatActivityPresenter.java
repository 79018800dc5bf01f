/*
 * Declares what the chat screen asks of its presenter; outcomes come back through the
 * ChatActivityView callbacks.
 */
package com.minonix.rtoyapp.chat.presenter;

import android.content.Context;

import com.minonix.rtoyapp.chat.ui.view.ChatActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * Loads and sends the chat messages of one device.
 */
public interface ChatActivityPresenter extends Presenter<ChatActivityView> {
    void setMasterId(String masterId);

    void loadMoreMessages(Context context);

    void sendTextMessage(Context context, String content);

    void sendVoiceMessage(Context context, String filePath, int duration);

    void clearCache(String masterId);

    void release();

    /**
     * Takes all ids in one String rather than a list.
     */
    void setMessageReadStatus(String messageIds);
}
