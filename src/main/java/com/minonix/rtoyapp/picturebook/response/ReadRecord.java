/*
 * Holds reading totals that Gson reads from the keys readBookCount, readCount and readBookTime;
 * the getters expose them under m-prefixed names.
 */
package com.minonix.rtoyapp.picturebook.response;

import com.google.gson.annotations.SerializedName;

public class ReadRecord {

    public int getmReadBookCount() {
        return readBookCount;
    }

    public int getmReadBookTime() {
        return readBookTime;
    }

    public int getmReadCount() {
        return readCount;
    }

    @SerializedName("readBookCount")
    public int readBookCount;  //阅读书目数量

    @SerializedName("readCount")
    public int readCount;   //阅读次数

    /**
     * A key absent from the JSON leaves its total at 0.
     */
    @SerializedName("readBookTime")
    public int readBookTime;  //阅读时长

}
