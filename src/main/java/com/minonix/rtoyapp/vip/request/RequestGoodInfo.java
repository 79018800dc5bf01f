/*
 * Request body that carries a list of rights plus the account ids read when the object is built.
 * Each Right is sent with type album and its id under the key content.
 */
package com.minonix.rtoyapp.vip.request;

import com.google.gson.annotations.SerializedName;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class RequestGoodInfo extends JuanReqData {
    //rights
    @SerializedName("rights")
    public ArrayList<Right> rights;

    //userId
    @SerializedName("userId")
    public String userId = AccountUtil.getUserId();

    //appId
    @SerializedName("appId")
    public String appId = AccountUtil.getAppId();

    //clientId
    @SerializedName("clientId")
    public String clientId = AccountUtil.getMasterId();


    public static class Right {
        public String type = "album";

        /**
         * Sent as content; the caller fills it with the album id.
         */
        @SerializedName("content")
        public String albumId;
    }
}
