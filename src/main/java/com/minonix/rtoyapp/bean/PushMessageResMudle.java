/*
 * One pushed feature notice tied to a version range. Gson maps from_vcode, to_vcode and to_vname
 * onto the camel-case fields, while feature and name keep their JSON names.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageResMudle implements Serializable {

    public String feature; //新增功能
    @SerializedName("from_vcode")
    public int fromVcode; //来源版本号
    public String name;
    @SerializedName("to_vcode")
    public int toVcode; //目标版本号
    @SerializedName("to_vname")
    public String toVname; //目标版本名

    /**
     * feature : 每日推荐,独家策划,咕噜语音助手
     * from_vcode : 0
     * name : 推送测试
     * to_vcode : 5
     */

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * The setters take snake-case parameter names but write the camel-case fields. Values are
     * stored as given, and nothing checks that fromVcode is not greater than toVcode.
     */
    public void setFromVcode(int from_vcode) {
        this.fromVcode = from_vcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToVcode(int to_vcode) {
        this.toVcode = to_vcode;
    }

    public void setToVname(String toVname) {
        this.toVname = toVname;
    }

    public String getFeature() {
        return feature;
    }

    public int getFromVcode() {
        return fromVcode;
    }

    public String getName() {
        return name;
    }

    public int getToVcode() {
        return toVcode;
    }

    public String getToVname() {
        return toVname;
    }
}
