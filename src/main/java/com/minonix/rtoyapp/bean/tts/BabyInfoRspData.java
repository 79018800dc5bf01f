/*
 * Serializable baby profile as returned by the server, with getters and setters for adjusting its
 * fields. getBabyInfData maps it into a BabyInfoData model.
 */
package com.minonix.rtoyapp.bean.tts;

import com.minonix.rtoyapp.model.data.BabyInfoData;
import java.io.Serializable;

/**
 * 宝宝信息接口返回
 */
public class BabyInfoRspData implements Serializable {

    public String babyId;
    public String nickname;
    public String nameEn;
    public String sex;
    public String birthday;
    public String city;
    public String img;
    public int learnedEn;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLearnedEn() {
        return learnedEn;
    }

    public void setLearnedEn(int learnedEn) {
        this.learnedEn = learnedEn;
    }

    /**
     * Builds a new BabyInfoData on every call by copying fields through its setters, so later
     * edits to this response do not change a model that was already returned.
     */
    public BabyInfoData getBabyInfData() {

        BabyInfoData data = new BabyInfoData();

        data.setBabyId(babyId);

        data.setNickname(nickname);

        data.setSex(sex);

        data.setBirthday(birthday);

        data.setCity(city);

        data.setImg(img);

        data.setLearnedEn(learnedEn);

        return data;

    }
}
