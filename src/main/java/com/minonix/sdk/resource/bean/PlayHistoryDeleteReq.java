/*
 * setIds keeps the caller's list object itself, so later changes to that list are seen here.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;
import java.util.ArrayList;

/**
 * 删除播放历史请求
 */
public class PlayHistoryDeleteReq extends JuanReqData {

    public ArrayList<Long> ids;

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }
}
