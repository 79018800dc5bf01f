/*
 * Describes one device: its identity, live state such as battery, power, online and volume, the
 * baby profile, the member list and an optional nested copy of itself. Identity is the id alone.
 * equals and hashCode use nothing else, so two objects with the same id but different state are
 * equal and count as one key in a HashSet or HashMap. Two objects with null ids are also equal.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一台设备（主控）的详情；以 id 判断是否同一台设备
 */
public class MasterDetail implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String appId;
    public String deviceType;
    /**
     * An int separate from babyinfo.age, which is a String; within this class only
     * setHomepageConfigFileNameByAge writes it.
     */
    public int age;
    /**
     * Has no getter or setter of its own; within this class it changes only with age.
     */
    public String homepageConfigFileName;
    public BabyInfoData babyinfo;
    public int battery;
    public boolean power;
    public boolean online;
    public double volume;
    public String wifissid;
    public boolean childLockOn;
    public boolean earLightOn;
    public boolean used;
    public boolean enabled;
    public Custom custom;
    public FamilyDynamicsMomentEntity moment;
    /**
     * setUsers keeps the caller's list itself, so edits to that list change this device's members.
     */
    public ArrayList<User> users;
    /** 服务端有时把详情嵌套在 detail 中 */
    public MasterDetail detail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getAge() {
        return age;
    }

    /** 宝宝年龄变了，首页配置随之换成该年龄的 */
    public void setHomepageConfigFileNameByAge(int age) {
        this.age = age;
        // Example: age 3 gives homepage_config_3.json. Setting both fields in one method keeps age
        // and file name in step.
        this.homepageConfigFileName = "homepage_config_" + age + ".json";
    }

    public BabyInfoData getBabyinfo() {
        return babyinfo;
    }

    public void setBabyinfo(BabyInfoData babyinfo) {
        this.babyinfo = babyinfo;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isPower() {
        return power;
    }

    public boolean isOnline() {
        return online;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getWifissid() {
        return wifissid;
    }

    public boolean isChildLockOn() {
        return childLockOn;
    }

    public boolean isEarLightOn() {
        return earLightOn;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Custom getCustom() {
        return custom;
    }

    public FamilyDynamicsMomentEntity getMoment() {
        return moment;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public MasterDetail getDetail() {
        return detail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance compare equal by id as well.
        if (!(o instanceof MasterDetail)) {
            return false;
        }
        String otherId = ((MasterDetail) o).id;
        // Compares ids without a NullPointerException: a null id matches only another null id.
        return id != null ? id.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals treating null ids as
        // equal.
        return id != null ? id.hashCode() : 0;
    }
}
