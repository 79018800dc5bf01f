/*
 * Baby fields sent as requestData to both AccountModel.addBabyInfo and editBabyInfo. Each setter
 * only assigns its public field, without checks. Fields never set stay null.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 添加/编辑宝宝信息请求
 */
public class AddBabyInfoReq extends JuanReqData {

    public String babyId;
    public String nickname;
    public String birthday;
    public String sex;
    public String tags;
    public String img;

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
