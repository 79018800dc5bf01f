/*
 * Declares the presenter contract for the favourites list. It covers remote loads of single tracks
 * and albums, page and total-count state kept between loads, and deletion of entries. It also
 * covers a local cache that can be read, filled for one music type at a time, or cleared by table
 * name and version. Implementations report their results to a CollectionPlayMusicFragmentView.
 */
package com.minonix.rtoyapp.collection.presenter;

import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.view.CollectionPlayMusicFragmentView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.util.List;

/**
 * 收藏列表: favourite tracks ("leaf") or albums ("tag") from the cloud, paged, with a local cache.
 */
public interface CollectionPlayMusicFragmentPresenter extends Presenter<CollectionPlayMusicFragmentView> {

    void loadSingleMusic();

    void loadAlbumMusic();

    void increasePage();

    void setPage(int page);

    boolean isLoadedDate();

    boolean isNoNetwork();

    int getTotalCount();

    void setTotalCount(int totalCount);

    PlayMusicCollection getDeleteSelectionData(List<Integer> collectionIds, List<PlayMusicCollection> datas);

    void deleteCollection(PlayMusicCollection collection);

    HomePageCenterData initHomePageCenterDataByCollection(PlayMusicCollection collection);

    List<PlayMusicCollection> loadSingleMusicLocal();

    List<PlayMusicCollection> loadAlbumMusicLocal();

    void insertCacheData(List<PlayMusicCollection> collections, int musicType);

    void deletesLocalMuisc(String tableName, Integer version);
}
