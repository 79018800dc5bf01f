/*
 * Result of an avatar upload, holding two image addresses: img and a large variant.
 */
package com.minonix.rtoyapp.bean;

/**
 * 上传头像返回的地址
 */
public class UploadUserAvatarData {

    public String img;
    public String large;

    public String getImg() {
        return img;
    }

    public String getLarge() {
        return large;
    }
}
