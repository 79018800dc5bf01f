/*
 * Backs the chat settings screen. It clears a group chat's history through the SDK chat manager,
 * and it reads or saves the prompt-tone switch. Results reach the view only while one is attached.
 */
package com.minonix.rtoyapp.chat.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.ui.view.ChatSettingView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.utils.PromptToneSwitch;
import com.minonix.sdk.chat.ChatManager;

public class ChatSettingPresenterImpl extends BasePresenter<ChatSettingView> implements ChatSettingPresenter{
    com.minonix.sdk.chat.ChatManager chatManager;

    public ChatSettingPresenterImpl(Context context) {
        this.chatManager = new com.minonix.sdk.chat.ChatManager(context);
    }

    @Override
    public void clearHistory(String chatId) {
        // A null chatId reports failure with a "nothing to clear" message, without calling the
        // chat manager.
        if(chatId == null){
            if (getActivityView() != null) {
                getActivityView().onClearHistory(false, BaseApplication.mApp.getString(R.string.no_message_need_clear));
            }
        }else{
            chatManager.clearGroupChatMessage(chatId, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport baseResult) {
                    if (getActivityView() != null) {
                        getActivityView().onClearHistory(true, BaseApplication.mApp.getString(R.string.clear_history_message_success));
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (getActivityView() != null) {
                        // The error text from the SDK callback is shown as given.
                        getActivityView().onClearHistory(false, s);
                    }
                }
            });
        }
    }

    @Override
    public boolean isSoundHintOpen(String chatId) {
        // The switch is global, so chatId is not used here or in setSoundHintOnOff.
        return PromptToneSwitch.getInstance().get();
    }

    @Override
    public void setSoundHintOnOff(String chatId, boolean isOpen) {
            // The new value is saved before the view is told to refresh.
            PromptToneSwitch.getInstance().save(isOpen);
            if (getActivityView() != null) {
                getActivityView().onSetSoundHint();
            }
    }
}
