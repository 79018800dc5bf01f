/*
 * A serializable holder of one integer, maxid, with a plain getter and setter.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

public class FamilyDynamicsMomentEntity implements Serializable {
    public int maxid;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

}
