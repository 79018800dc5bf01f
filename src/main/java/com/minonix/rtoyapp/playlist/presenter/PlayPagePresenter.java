/*
 * Declares the play page's requests: changing the device volume, loading a scene for a centre-data
 * item, and adding or deleting favourites. Each outcome returns through a PlayPageView callback.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayPageView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

/**
 * 播放页: device volume and favourites.
 */
public interface PlayPagePresenter extends Presenter<PlayPageView> {

  void changePuddingVolume(double volume);

  void getMasterScene(HomePageCenterData data, int type);

  void collectionAdd(ArrayList<CollectionResourceReq> data);

  void deleteCollection(ArrayList<Integer> ids);
}
