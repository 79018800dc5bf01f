/*
 * Request body carrying the app user id for fetching the baby list.
 */
package com.minonix.rtoyapp.baby.requestbean

import com.google.gson.annotations.SerializedName
import com.minonix.sdk.base.bean.JuanReqBaseData

/**
 * 获取宝宝列表的请求
 *
 */
class BabyListReq : JuanReqBaseData() {
    @SerializedName("appUserId")
    var appUserId: String? = ""
}
