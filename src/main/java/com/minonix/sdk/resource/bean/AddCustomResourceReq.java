/*
 * Request body naming an album by albumId and the resource ids to add to it, sent through
 * ResourceModelImpl.addResource.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class AddCustomResourceReq extends JuanReqData {

    public int albumId;
    public ArrayList<Integer> add;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAdd(ArrayList<Integer> add) {
        this.add = add;
    }
}
