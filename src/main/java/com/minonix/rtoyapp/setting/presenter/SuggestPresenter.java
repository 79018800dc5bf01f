/*
 * Declares one request, sending feedback text together with a contact string.
 */
package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.setting.ui.view.SuggestView;

/**
 * Sends user feedback.
 */
public interface SuggestPresenter extends Presenter<SuggestView> {
    void addSuggestInfo(String content, String contact);
}
