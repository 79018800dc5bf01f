/*
 * View callback telling whether playing the binding sound finished successfully.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface SoundBindView extends BaseView {

    void OnPlaySoundFinished(boolean success);
}
