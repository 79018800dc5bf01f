/*
 * Request body naming the babies to delete, as a list of baby id strings.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class DeleteBabyInfoReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public ArrayList<String> babyIds;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setBabyId(ArrayList<String> babyIds) {
        this.babyIds = babyIds;
    }
}
