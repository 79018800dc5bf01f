/*
 * Callbacks a play-list screen implements to receive results: list pages, category or module
 * pages, and favourite add or delete outcomes, each as a success and error pair.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public interface PlayListView extends BaseView {

  void getPlayListSuccess(PlayResourceData data);

  void getPlayListError(int errorCode, String errorMessage);

  void getCateOrModulesResourceDataSuccess(HomeCatModluesData data);

  void getCateOrModulesResourceDataError(int errorCode, String errorMessage);

  /**
   * Both favourite callbacks receive the request list that was sent, on success and on error
   * alike, so a result can be matched to the items it concerns.
   */
  void collectionAddSuccess(ArrayList<CollectionResourceReq> request, CollectionPlayAddRspData data);

  void collectionAddError(ArrayList<CollectionResourceReq> request, int errorCode);

  void collectionDeleteSuccess(ArrayList<Integer> request);

  void collectionDeleteError(ArrayList<Integer> request, int errorCode);
}
