package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * Request naming an album by albumId and listing resource ids to remove from it, sent through
 * ResourceModelImpl.deleteResource.
 */
public class DeleteCustomResourceReq extends JuanReqData{

    public int albumId;
    public ArrayList<Integer> remove;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setRemove(ArrayList<Integer> remove) {
        this.remove = remove;
    }
}
