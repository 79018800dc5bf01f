/*
 * Request carrying just albumId, the argument type of ResourceModelImpl.resetCustomAlbum.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ResetCustomAlbumReq extends JuanReqData{

    public int albumId;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
