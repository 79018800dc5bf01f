package com.minonix.rtoyapp.collection.presenter;

import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.collection.view.PuddingHistoryActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.util.List;

/**
 * 播放历史: the device's play history from the cloud, with a local cache and favourite toggles.
 */
public interface PuddingHistoryActivityPresenter extends Presenter<PuddingHistoryActivityView> {

    /**
     * timeStamp is passed through as the paging point of the history request.
     */
    void getPuddingHistory(long timeStamp);

    void deletePuddingHistory(PuddingHistory history);

    List<PuddingHistory> loadLocalData();

    void saveDatas(List<PuddingHistory> histories);

    void deleteByHistoryId(long id);

    /**
     * Per the interface comment, this toggles the favourite state of one history entry.
     */
    void dealCollection(PuddingHistory history);
}
