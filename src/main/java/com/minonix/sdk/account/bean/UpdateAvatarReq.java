/*
 * Carries one image path. setImgPath stores it unchanged.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 修改头像请求
 */
public class UpdateAvatarReq extends JuanReqData {

    public String imgPath;

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
