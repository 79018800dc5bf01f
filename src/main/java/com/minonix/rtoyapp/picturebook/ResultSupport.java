/*
 * Carries a response's code and msg, which Gson fills, and mData, which enqueueCall sets to the
 * data member's JSON text.
 */
package com.minonix.rtoyapp.picturebook;

public class ResultSupport {

    public String msg;
    public int code;
    /**
     * Starts as an empty string, so mData is non-null even before enqueueCall sets it.
     */
    public String mData = "";


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getmData() {
        return mData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }
}
