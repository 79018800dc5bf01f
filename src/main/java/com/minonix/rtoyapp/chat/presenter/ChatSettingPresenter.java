package com.minonix.rtoyapp.chat.presenter;

import com.minonix.rtoyapp.chat.ui.view.ChatSettingView;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * Chat settings: history clearing and the prompt-tone switch.
 */
public interface ChatSettingPresenter extends Presenter<ChatSettingView> {
    void clearHistory(String chatId);

    /**
     * Answers directly; clearHistory returns nothing and its outcome comes back through
     * ChatSettingView.onClearHistory.
     */
    boolean isSoundHintOpen(String chatId);

    void setSoundHintOnOff(String chatId, boolean isOpen);
}
