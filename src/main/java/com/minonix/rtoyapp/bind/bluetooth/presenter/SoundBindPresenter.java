/*
 * Contract for a presenter that sends a sound wave built from a feed id, a toy id and a Wi-Fi name
 * and password.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SoundBindView;

public interface SoundBindPresenter extends Presenter<SoundBindView> {

    void sendSoundWave(String feedID, String toyID, String wifiSsid, String wifiPwd);
}
