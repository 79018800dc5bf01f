/*
 * Receives message center results: loaded pages along with whether they came from a load-more,
 * load and delete errors, the end of a delete, the swipe-refresh loading state and a refreshed
 * list to redraw.
 */
package com.minonix.rtoyapp.msgcenter.ui.view;

import com.minonix.rtoyapp.bean.MsgOrderTimeRspData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.MsgData;

import java.util.ArrayList;

/**
 * Message center callbacks of MsgCenterActivityPresenter.
 */
public interface MsgCenterActivityView extends BaseView {
    void getMsgsSuccess(MsgOrderTimeRspData rspData, boolean isLoadMore);

    void getMsgsError(int code);

    void deleteMsgsError(int code, boolean isSetRead);

    void deleteMsgsSuccess();

    void deleteFinished();

    void setSwipeViewLoading(boolean isLoading);

    void notifyDataSetChanged(ArrayList<MsgData> msgDatas);
}
