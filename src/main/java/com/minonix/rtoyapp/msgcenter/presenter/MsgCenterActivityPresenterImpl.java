/*
 * Presenter for a message-center screen that fetches message pages through NoticeMessageManager,
 * reads and writes a per-master-id cache through AccountUtil, and keeps a flat display list in
 * showList in which each new date gets a title entry with category -1 ahead of its messages.
 * setShowData builds showList and dateList and records lastMsg and the largest message id, and a
 * later loadDataFromNet with isLoadMore uses lastMsg's id as its paging cursor, so a page must
 * have passed through setShowData first. Results and errors reach the view through callbacks,
 * which return early once the view is gone. deleteMsgs sends ids in batches of at most 100 and
 * calls itself until the list is used up.
 */
package com.minonix.rtoyapp.msgcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.MsgOrderTimeRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.view.MsgCenterActivityView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.device.NoticeMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterActivityPresenterImpl extends BasePresenter<MsgCenterActivityView> implements MsgCenterActivityPresenter{
    public static final String TAG = "MsgCenterActivityPresenterImpl";
    /**
     * Largest id among messages with a non-empty date seen by setShowData; it only grows and is
     * not reset on a full reload.
     */
    public int firstMsgId;
    /**
     * Interleaved date titles and messages shown by the view; deleteMsgs removes entries from this
     * same list.
     */
    public ArrayList<MsgData> showList;
    /**
     * Dates that already have a title in showList, so each title is added once.
     */
    public ArrayList<String> dateList;
    /**
     * Last element of the most recent page given to setShowData, even one with an empty date; its
     * id is the load-more cursor.
     */
    public MsgData lastMsg;
    public NoticeMessageManager noticeManager;


    public MsgCenterActivityPresenterImpl(Context context) {
        noticeManager = new NoticeMessageManager(context);
    }

    @Override
    public int getFirstMsgId() {
        return firstMsgId;
    }

    @Override
    public void deleteMsgs(final List<MsgData> msgs, final boolean isMenuDelete) {
        // Example: 250 messages sends the first 100 ids; on success those 100 leave showList and
        // msgs, then the call repeats with 150, then 50, and only the 50 batch calls
        // deleteFinished. msgs is edited in place, so it must support remove.
        getActivityView().showLoading("");
        List<MsgData> delDataList = msgs;
        if(msgs.size() > 100){
            delDataList = msgs.subList(0, 100);
        }
        ArrayList<Integer> msgIdList = new ArrayList<>();
        for (MsgData msg : delDataList) {
            msgIdList.add(msg.getMsgId());
        }
        noticeManager.deleteMessage(msgIdList, new CommonResultListener<String>() {

            @Override
            public void onResultSuccess(String s) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                // Batches are capped at 100 ids, so only the final batch of 100 or fewer reports
                // completion; larger deletes shorten the caller's list and send the next batch.
                if (msgs.size() > 100) {
                    List<MsgData> tempList = msgs.subList(0, 100);
                    getShowDataList(MsgCenterActivityPresenterImpl.this).removeAll(tempList);
                    // Dropping index 0 a hundred times removes the prefix just deleted, leaving
                    // the unsent remainder for the next call.
                    for (int i = 0; i < 100; i++) {
                        msgs.remove(0);
                    }
                    MsgCenterActivityPresenterImpl.this.deleteMsgs(msgs, isMenuDelete);
                } else {
                    getShowDataList(MsgCenterActivityPresenterImpl.this).removeAll(msgs);
                    getActivityView().deleteFinished();
                    getActivityView().deleteMsgsSuccess();
                }
            }

            @Override
            public void onResultFailed(int i) {
                if (getActivityView() == null) {
                    return;
                }
                // A failure stops the batching; entries from earlier successful batches are
                // already gone from showList.
                getActivityView().deleteMsgsError(i, isMenuDelete);
            }
        });
    }

    @Override
    public ArrayList<MsgData> getShowData() {
        // A null or empty list is swapped for a new empty one, so callers never get null.
        if(showList == null || showList.isEmpty()){
            showList = new ArrayList<>();
        }
        return showList;
    }

    @Override
    public void loadDataFromLoc() {
        // Null means no cache for the current master id; showList is then left as is and the view
        // is not notified.
        List<MsgData> cachedMsgs = getCachedMsgs();
        if (cachedMsgs == null) {
            return;
        }
        if (showList == null) {
            showList = new ArrayList<>();
        }
        showList.clear();
        // Only one title is inserted here, taken from the first cached message's date, before all
        // cached entries.
        if(cachedMsgs.size() > 0){
            MsgData firstMsgData = cachedMsgs.get(0);
            MsgData tempData = new MsgData();
            Msg tempMsg = new Msg();
            // -1 marks a date title entry
            tempMsg.setCategory(-1);
            tempMsg.setContent(firstMsgData.getMsg().getDate());
            tempData.setMsgs(tempMsg);
            showList.add(0, tempData);
        }
        showList.addAll(cachedMsgs);
        getActivityView().notifyDataSetChanged(showList);
    }

    /**
     *
     * @param isLoadMore true增量加载
     */
    @Override
    public void loadDataFromNet(boolean isLoadMore) {
        loadDataFromNet(isLoadMore, false);
    }

    @Override
    public void loadMore() {
        loadDataFromNet(true);
    }

    @Override
    public void setCacheData(List<MsgData> msgList) {
        if(msgList == null){
            return;
        }
        // The map handed to AccountUtil holds only the current master id's entry.
        HashMap<String, List<MsgData>> tempMap = new HashMap<>();
        tempMap.put(AccountUtil.getCurrentMasterId(), msgList);
        AccountUtil.setMsgCacheDataList(tempMap);
    }

    @Override
    public void setShowData(boolean isLoadMore, List<MsgData> data) {
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        if (showList == null) {
            showList = new ArrayList<>();
        }
        // A full load clears both lists; load-more keeps dateList, so a page continuing an already
        // titled date adds no second title. data must not be null.
        if(!isLoadMore) {
            if (dateList != null && !dateList.isEmpty()) {
                dateList.clear();
            }
            if (showList != null && !showList.isEmpty()) {
                showList.clear();
            }
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            MsgData mData = data.get(i);
            Msg msg = mData.getMsg();
            lastMsg = mData;
            String date = msg.getDate();
            // 如果当前消息的日期没有显示在广播列表中，则需现进行标题的填充
            if (!TextUtils.isEmpty(date)) {
                if(firstMsgId < mData.getMsgId()){
                    firstMsgId = mData.getMsgId();
                }
                if (!dateList.contains(date)) {
                    // Before a new date title, the previous entry loses its bottom line so the
                    // line does not run into the title.
                    if (!dateList.isEmpty()) {
                        showList.get(showList.size() - 1).setShowBottomLine(false);
                    }
                    dateList.add(date);
                    MsgData tempData = new MsgData();
                    Msg tempMsg = new Msg();
                    tempMsg.setCategory(-1);
                    tempMsg.setContent(date);
                    tempData.setMsgs(tempMsg);
                    showList.add(tempData);
                    mData.setShowTopLine(false);
                    mData.setShowBottomLine(true);
                    showList.add(mData);
                } else {
                    mData.setShowTopLine(true);
                    mData.setShowBottomLine(true);
                    showList.add(mData);
                }
                // Example: a page of 7 messages has i == 6 as its last one, so it gets no bottom
                // line; pages of 20 or more keep it.
                if (i == size - 1 && size < 20){
                    mData.setShowBottomLine(false);
                }
            }
        }
    }

    /**
     * 获取缓存数据, 获取不到返回null.
     */
    public final List<MsgData> getCachedMsgs() {
        // Any exception from AccountUtil is printed and turned into null, as are an empty map and
        // an empty master id.
        try {
            Map<String,List<MsgData>> msgCacheMap = AccountUtil.getMsgCacheDataList();
            String curMasterId = AccountUtil.getCurrentMasterId();
            if (msgCacheMap != null && msgCacheMap.size() > 0 && !TextUtils.isEmpty(curMasterId)) {
                return msgCacheMap.get(curMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void loadDataFromNet(final boolean isLoadMore, final boolean isDelDatas) {
        // -1 is sent when isLoadMore is false; otherwise the cursor is lastMsg's id.
        int lastMsgId = -1;
        if (isLoadMore) {
            // Without a positive cursor no request is made and the swipe loading indicator is
            // switched off.
            if (lastMsg == null || lastMsg.getMsgId() <= 0) {
                getActivityView().setSwipeViewLoading(false);
                return;
            } else {
                lastMsgId = lastMsg.getMsgId();
            }
        }
        noticeManager.getMessageList(lastMsgId, new CommonResultListener<MsgOrderTimeRspData>() {
            @Override
            public void onResultSuccess(MsgOrderTimeRspData mData) {
                try {
                    if (getActivityView() == null) {
                        return;
                    }
                    // A null response is ignored without any view call.
                    if (mData == null) {
                        return;
                    }
                    getActivityView().getMsgsSuccess(mData, isLoadMore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailed(int i) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getMsgsError(i);
            }
        });
    }

    /**
     * Gives the anonymous callbacks in deleteMsgs the shared showList, returned as a raw
     * ArrayList.
     */
    public static ArrayList getShowDataList(MsgCenterActivityPresenterImpl presenter) {
        return presenter.showList;
    }
}
