/*
 * Callbacks for the favourites screen, on top of BaseView: results for tracks and albums, an error
 * code, delete outcomes that carry the affected ids, and a check for a running load-more.
 */
package com.minonix.rtoyapp.collection.view;

import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface CollectionPlayMusicFragmentView extends BaseView {

    /**
     * True while a pull-to-load-more is running.
     */
    boolean isSwipeViewLoading();

    void onCallBackSingleMusic(List<PlayMusicCollection> data);

    void onCallBackAlbumMsic(List<PlayMusicCollection> data);

    void onCollectionsError(int errorCode);

    void onDeleteCollectioSuccess(ArrayList<Integer> ids);

    void onDeleteCollectionFailed(ArrayList<Integer> ids);
}
