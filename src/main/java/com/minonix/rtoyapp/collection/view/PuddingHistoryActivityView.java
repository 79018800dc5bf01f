/*
 * Callbacks for the play history screen: the fetched history page, the deletion of one entry, and
 * add or remove favourite outcomes, each failure with its own method; loading and messages come
 * from BaseView.
 */
package com.minonix.rtoyapp.collection.view;

import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.bean.PuddingHistoryData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface PuddingHistoryActivityView extends BaseView {

    void onGetPuddingHistorySuccess(PuddingHistoryData puddingHistoryData);

    void onGetPuddingHistoryError(int errorCode);

    void onDeletePuddingHistorySuccess(PuddingHistory history);

    void onDeletePuddingHistoryError(int errorCode);

    void onAddCollectionSuccess();

    void onAddCollectionFailed();

    void onDeleteCollectionSuccess();

    void onDeleteCollectionFailed();
}
