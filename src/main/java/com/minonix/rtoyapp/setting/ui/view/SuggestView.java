/*
 * One success callback, and one error callback carrying both a code and a message.
 */
package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * Result of sending feedback.
 */
public interface SuggestView extends BaseView {
    void addSuggestSuccess();

    void addSuggestError(int errorCode, String message);
}
