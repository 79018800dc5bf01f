/*
 * Request body for one page of the user's orders, covering the year up to now. endTime is the
 * current epoch second, and startTime subtracts 365 days, which is 31,536,000 seconds, so an
 * endTime of 1,700,000,000 gives a startTime of 1,668,464,000. That works only because endTime is
 * declared, and so set, before startTime. page stays at Java's default of 0 unless the caller sets
 * it, and each page holds 20 orders.
 */
package com.minonix.rtoyapp.vip.request;

import com.google.gson.annotations.SerializedName;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.base.bean.JuanReqData;

public class RequestOrderList extends JuanReqData {
    //bind
    @SerializedName("bind")
    public String bind = "user";

    //status
    @SerializedName("status")
    public int status = 1;

    //withRightsDetail
    @SerializedName("withRightsDetail")
    public int withRightsDetail = 1;

    //endTime
    @SerializedName("endTime")
    public long endTime = System.currentTimeMillis() / 1000;

    //startTime
    @SerializedName("startTime")
    public long startTime = endTime - 365 * 24 * 60 * 60;

    //page
    @SerializedName("page")
    public int page;

    //pageSize
    @SerializedName("pageSize")
    public int pageSize = 20;

    //showAll
    @SerializedName("showAll")
    public int showAll = 1;

    //userId
    @SerializedName("userId")
    public String userId = AccountUtil.getUserId();

    //appId
    @SerializedName("appId")
    public String appId = AccountUtil.getAppId();

    //clientId
    @SerializedName("clientId")
    public String clientId = AccountUtil.getMasterId();
}
