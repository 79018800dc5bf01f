/*
 * Holds one baby's profile as a serializable bean with public fields and plain getters and
 * setters. Nothing is checked or converted, so sex, birthday and age stay strings exactly as set.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * 宝宝信息
 */
public class BabyInfoData implements Serializable {

    public String babyId;
    public String mcid;
    public String nickname;
    public String sex;
    public String birthday;
    /**
     * Stored apart from birthday; no code here keeps the two consistent.
     */
    public String age;
    public String city;
    public String img;
    public String tips;
    /**
     * Null unless set; setTags keeps the caller's list itself, so later changes to that list show
     * here.
     */
    public List<String> tags;
    /**
     * A primitive, so it is never null and is 0 until set.
     */
    public int learnedEn;

    /**
     * Fixed at 1 so objects serialized earlier still read back after compatible field changes.
     */
    public static final long serialVersionUID = 1L;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getLearnedEn() {
        return learnedEn;
    }

    public void setLearnedEn(int learnedEn) {
        this.learnedEn = learnedEn;
    }
}
