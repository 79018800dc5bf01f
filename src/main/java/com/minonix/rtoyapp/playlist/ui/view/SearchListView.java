/*
 * Callbacks for the search screen: search results and search errors both carry the page number,
 * while recommendation and custom album loads report data or an error code.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.SearchRecommendData;
import com.minonix.rtoyapp.bean.SearchSourceData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface SearchListView extends BaseView {

  void searchSuccess(int page, SearchSourceData data);

  void searchResultError(int page, int errorCode);

  void loadSearchRecommendSuccess(SearchRecommendData recommendData);

  void loadSearchRecommendFailed(int errorCode);

  void loadCustomAlbumListSuccess(CustomAlbumData albumListData);

  void loadCustomAlbumListFailed(int errorCode);
}
