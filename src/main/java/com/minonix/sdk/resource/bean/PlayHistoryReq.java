/*
 * Request for play history made of favBind and a long starting point, from, which getFrom reads
 * back.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class PlayHistoryReq extends JuanReqData {

    /**
     * 用于描述是绑定用户还是游客
     */
    public String favBind;
    /**
     * 欲获取的历史开始的时间
     */
    public long from;

    public long getFrom() {
        return from;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    /**
     * Until this runs, from stays 0.
     */
    public void setFrom(long from) {
        this.from = from;
    }
}
