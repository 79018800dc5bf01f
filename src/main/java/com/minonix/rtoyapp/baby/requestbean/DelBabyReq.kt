/*
 * Request body naming the user and the baby to delete, serialized by Gson.
 */
package com.minonix.rtoyapp.baby.requestbean

import com.google.gson.annotations.SerializedName
import com.minonix.sdk.base.bean.JuanReqBaseData

/**
 * 功能描述：删除宝宝的请求bean
 */

class DelBabyReq : JuanReqBaseData() {

    @SerializedName("appUserId")
    var appUserId: String? = ""
    @SerializedName("babyId")
    var babyId: String? = ""
}
