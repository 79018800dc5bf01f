/*
 * Request body for adding or editing a baby profile, which Gson serializes under the
 * @SerializedName keys. The owner and baby ids sit at the top level and the profile fields are
 * nested in Baby.
 */
package com.minonix.rtoyapp.baby.requestbean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqBaseData;

public class AddEditBabyInfoReq extends JuanReqBaseData {

    @SerializedName("appUserId")
    public String appUserId;

    @SerializedName("babyId")
    public String id;

    @SerializedName("baby")
    public Baby baby ;

    public static class Baby {

        @SerializedName("birthday")
        public long birthday;

        @SerializedName("city")
        public String city;

        /**
         * The Java field is name, but it is sent under the key nickname.
         */
        @SerializedName("nickname")
        public String name;

        @SerializedName("sex")
        public String sex;

        @SerializedName("img")
        public String img;

        //英语水平
        @SerializedName("learned_en")
        public int learnedEn;

        @SerializedName("name_en")
        public String nameEn;
    }
}
