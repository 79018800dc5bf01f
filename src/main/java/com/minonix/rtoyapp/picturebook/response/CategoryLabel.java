/*
 * Category label that Gson reads from the JSON keys id and labelName into mId and mName.
 */
package com.minonix.rtoyapp.picturebook.response;

import com.google.gson.annotations.SerializedName;

public class CategoryLabel {

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * The server JSON must match these keys, not the field names; a missing key leaves 0 or null.
     */
    @SerializedName("id")
    public int mId;   //标签id

    @SerializedName("labelName")
    public String mName;

}
