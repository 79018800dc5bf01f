/*
 * Request body for binding or unbinding a baby, serialized with the user, baby and client ids.
 */
package com.minonix.rtoyapp.baby.requestbean

import com.google.gson.annotations.SerializedName
import com.minonix.sdk.base.bean.JuanReqBaseData

class BindBabyReq : JuanReqBaseData() {
    @SerializedName("appUserId")
    var appUserId: String? = ""
    @SerializedName("babyId")
    var babyId: String? = ""
    @SerializedName("clientId")
    var clientId: String? = ""
}
