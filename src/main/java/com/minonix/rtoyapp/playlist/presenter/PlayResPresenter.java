/*
 * Declares two requests, playing a resource described by a HomePageCenterData item and stopping
 * playback, whose outcomes reach a PlayResView.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayResView;

/**
 * Plays or stops a resource on the device.
 */
public interface PlayResPresenter extends Presenter<PlayResView> {

  void playResource(String source, HomePageCenterData data, int type, boolean isFront, String action);

  void stopResource(String pageSource, int type);
}
