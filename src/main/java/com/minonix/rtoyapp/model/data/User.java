/*
 * One member of a device: id, display name, avatar, phone and a manager flag, as a serializable
 * bean. It does not override equals or hashCode, so two User objects are equal only when they are
 * the same instance. Finding or removing one in a list by object therefore needs that exact
 * instance.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * 设备的一个成员
 */
public class User implements Serializable {

    public String userId;
    public String name;
    public String avatar;
    public String phone;
    /**
     * A primitive, so it is false until set.
     */
    public boolean manager;

    public static final long serialVersionUID = 1L;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }
}
