/*
 * Runs resource searches and loads hot-word recommendations through ResourceManager, reporting to
 * the SearchListView only when getActivityView() is non-null. search passes the requested page
 * number back with each result or error.
 */
package com.minonix.rtoyapp.playlist.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.SearchRecommendData;
import com.minonix.rtoyapp.bean.SearchSourceData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.playlist.ui.view.SearchListView;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

public class SearchListPresenterImpl extends BasePresenter<SearchListView>
        implements
        SearchListPresenter {

  public ResourceManager resourceManager;

  public SearchListPresenterImpl(Context mContext) {
    resourceManager = new ResourceManager(mContext);
  }

  @Override
  public void search(final int page, String searchText, int pageSize) {
    // page is captured so each callback reports which page it answers, keeping replies to separate
    // page requests apart; pageSize is the caller's choice.
    resourceManager.searchResource(searchText, page, pageSize, "device",
            new CommonResultListener<SearchSourceData>() {
              @Override
              public void onResultSuccess(SearchSourceData data) {
                if (getActivityView() != null) {
                  // On both paths the view receives the result before loading is hidden.
                  getActivityView().searchSuccess(page,data);
                  getActivityView().hideLoading();
                }
              }

              @Override
              public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                  getActivityView().searchResultError(page, errorCode);
                  getActivityView().hideLoading();
                }
              }
            });
  }

  @Override
  public void loadCustomAlbumList() {

  }

  @Override
  public void loadSearchRecommend() {
    // A hot-word failure is reported through loadCustomAlbumListFailed with the error code.
    resourceManager.getSearchHotword(new CommonResultListener<SearchRecommendData>() {
      @Override
      public void onResultSuccess(SearchRecommendData data) {
        if (getActivityView() != null) {
          getActivityView().loadSearchRecommendSuccess(data);
        }
      }

      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() != null) {
          getActivityView().loadCustomAlbumListFailed(errorCode);
        }
      }
    });
  }

  @Override
  public void collectionAdd(List<CollectionResourceReq> req) {

  }

  @Override
  public void deleteCollection(ArrayList<Integer> ids) {

  }
}
