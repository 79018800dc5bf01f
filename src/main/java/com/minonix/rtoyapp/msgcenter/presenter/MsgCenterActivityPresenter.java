/*
 * Declares the message center operations, typed on MsgCenterActivityView. They load messages from
 * the local cache or the network, page further, delete, and expose the list being shown. The two
 * loadDataFromNet overloads differ only by the isDelDatas flag.
 */
package com.minonix.rtoyapp.msgcenter.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.view.MsgCenterActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * Message center: loads, caches, lists and deletes the device's notice messages.
 */
public interface MsgCenterActivityPresenter extends Presenter<MsgCenterActivityView> {
    int getFirstMsgId();

    void deleteMsgs(List<MsgData> msgs, boolean isMenuDelete);

    ArrayList<MsgData> getShowData();

    void loadDataFromLoc();

    void loadDataFromNet(boolean isLoadMore);

    void loadDataFromNet(boolean isLoadMore, boolean isDelDatas);

    void loadMore();

    /**
     * Takes a message list to keep locally; loadDataFromLoc is the matching read.
     */
    void setCacheData(List<MsgData> msgList);

    void setShowData(boolean isLoadMore, List<MsgData> data);
}
