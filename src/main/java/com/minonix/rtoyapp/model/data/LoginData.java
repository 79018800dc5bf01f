/*
 * Holds the logged-in account and the devices it is bound to, as one Serializable bean. Every
 * object reached through masters must be Serializable too, or serializing the whole graph fails.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * 登录信息：用户与其绑定的设备列表，序列化保存在本地
 */
public class LoginData implements Serializable {

    public String userId;
    public String token;
    public String name;
    public String phone;
    public String passwd;
    public String avatar;
    /**
     * Kept beside avatar; nothing in this class ties the two together.
     */
    public String avatarFilePath;
    /**
     * Null unless set; setMasters keeps the caller's list itself rather than a copy.
     */
    public List<MasterDetail> masters;

    /**
     * Fixed at 1 so data serialized earlier still reads back after compatible changes.
     */
    public static final long serialVersionUID = 1L;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarFilePath() {
        return avatarFilePath;
    }

    public void setAvatarFilePath(String avatarFilePath) {
        this.avatarFilePath = avatarFilePath;
    }

    public List<MasterDetail> getMasters() {
        return masters;
    }

    public void setMasters(List<MasterDetail> masters) {
        this.masters = masters;
    }
}
