/*
 * Holds the JSON body for placing an order, with keys set by @SerializedName. The defaults
 * describe one unit of goods, paid in-app and bound to the user. The account ids and the
 * timestamp, in whole epoch seconds, are read once when the object is built, so build a new
 * instance for each request.
 */
package com.minonix.rtoyapp.vip.request;

import com.google.gson.annotations.SerializedName;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.base.bean.JuanReqData;

public class RequestAddOrder extends JuanReqData {
    @SerializedName("from")
    public String from = "app";

    @SerializedName("payChannel")
    public String payChannel = "weixinpay";

    @SerializedName("payType")
    public String payType = "app";

    @SerializedName("bind")
    public String bind = "user";

    @SerializedName("type")
    public String type = "goods";

    /**
     * Id of the item to buy. It has no default, so the caller must set it.
     */
    @SerializedName("contentId")
    public String contentId;

    @SerializedName("quantity")
    public int quantity = 1;

    //userId
    @SerializedName("userId")
    public String userId = AccountUtil.getUserId();

    //appId
    @SerializedName("appId")
    public String appId = AccountUtil.getAppId();

    //clientId
    @SerializedName("clientId")
    public String clientId = AccountUtil.getMasterId();

    //noncestr
    @SerializedName("noncestr")
    public String noncestr;

    //timestamp
    @SerializedName("timestamp")
    public long timestamp = System.currentTimeMillis() / 1000;
}
