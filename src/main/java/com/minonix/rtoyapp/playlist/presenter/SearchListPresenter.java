/*
 * Declares the search screen's requests: paged search by text and page size, the custom album
 * list, search recommendations, and adding or deleting favourites, all reported to a
 * SearchListView.
 */
package com.minonix.rtoyapp.playlist.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.playlist.ui.view.SearchListView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public interface SearchListPresenter extends Presenter<SearchListView> {

  void search(int page, String searchText, int pageSize);

  void loadCustomAlbumList();

  void loadSearchRecommend();

  /**
   * Accepts any List, while the play-list interfaces take an ArrayList.
   */
  void collectionAdd(List<CollectionResourceReq> req);

  void deleteCollection(ArrayList<Integer> ids);
}
