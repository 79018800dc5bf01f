/*
 * A serializable wrapper around a list of MasterDetail entries, exposed through a plain getter and
 * setter.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

public class DeviceListData implements Serializable {

    public List<MasterDetail> mcids;

    public List<MasterDetail> getMcids() {
        return mcids;
    }

    public void setMcids(List<MasterDetail> mcids) {
        this.mcids = mcids;
    }

}
