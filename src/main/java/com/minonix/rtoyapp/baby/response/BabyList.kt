/*
 * Serializable Gson model of a baby list response: an items array of baby records, each holding
 * profile fields whose defaults remain when a key is absent.
 */
package com.minonix.rtoyapp.baby.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 宝宝信息集合
 *
 */
class BabyList : Serializable {

    @SerializedName("items")
    var babyList: List<BabyItem>? = null

    class BabyItem : Serializable{

        @SerializedName("nickname")
        var nickname: String = ""

        @SerializedName("name_en")
        val nameEn: String = ""

        @SerializedName("sex")
        val sex: String = ""

        @SerializedName("city")
        val city: String = ""

        @SerializedName("baby_id")
        var babyId: String = ""

        @SerializedName("user_id")
        var userId: String = ""

        @SerializedName("birthday")
        var birthday: String = ""

        @SerializedName("learned_en")
        var learnedEn: Int=0
            /**
             * Outside code can only read learnedEn; Gson or this class sets it.
             */
            private set

        @SerializedName("tags")
        var tags: String = ""

        @SerializedName("img")
        var img: String = ""

    }

}
