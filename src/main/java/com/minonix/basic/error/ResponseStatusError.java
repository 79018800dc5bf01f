/*
 * Network error that keeps a numeric status and a data string, and passes the response string to
 * the NetError constructor.
 */
package com.minonix.basic.error;

public class ResponseStatusError extends NetError {

    public int mStatus;
    public String mData;
    public ResponseStatusError(int status, String response, String data) {
        super(response);
        mStatus = status;
        mData = data;
    }

    public String getData() {
        return mData;
    }
    
    public int getStatus() {
        return mStatus;
    }

}
