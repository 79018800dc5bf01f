/*
 * Request body asking for one item's details. The caller sets id, which is sent as goodsId, and
 * the account ids are read when the object is built.
 */
package com.minonix.rtoyapp.vip.request;

import com.google.gson.annotations.SerializedName;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.base.bean.JuanReqData;

public class RequestGoodDetail extends JuanReqData {

    //goodId
    @SerializedName("goodsId")
    public String id;

    @SerializedName("from")
    public String from = "user";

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
