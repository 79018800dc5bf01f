/*
 * Declares the play-list screen's requests: a list page by keyword and tab, category or module
 * pages, and adding or removing favourites. Results go back to a PlayListView.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.PlayListView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

/**
 * 播放列表
 */
public interface PlayListPresenter extends Presenter<PlayListView> {

  void getPlayList(String keyword, String stype, int type, String tab, int page);

  void collectionAdd(ArrayList<CollectionResourceReq> data);

  void deleteCollection(ArrayList<Integer> ids);

  void getCateOrModulesResourceData(String action, String id, int page, String tabName);
}
