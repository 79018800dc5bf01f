/*
 * Callbacks for the play page: a volume change reports a volume value on success or an error code
 * on failure, and favourite add or delete results repeat the request list in both outcomes.
 */
package com.minonix.rtoyapp.playlist.ui.view;

import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;

public interface PlayPageView extends BaseView {

  void changePuddingVolumeSuccess(double volume);

  void changePuddingVolumeError(int errorCode);

  void collectionAddSuccess(ArrayList<CollectionResourceReq> request, CollectionPlayAddRspData data);

  void collectionAddError(ArrayList<CollectionResourceReq> request, int errorCode);

  void collectionDeleteSuccess(ArrayList<Integer> request);

  void collectionDeleteError(ArrayList<Integer> request, int errorCode);
}
