/*
 * Callbacks reporting the outcome of clearing history and changing the prompt tone.
 */
package com.minonix.rtoyapp.chat.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * Chat settings callbacks of ChatSettingPresenter.
 */
public interface ChatSettingView extends BaseView {
    void onClearHistory(boolean isSuccess, String message);

    void onSetSoundHint();
}
