/*
 * Resource column item whose attr string decides its kind: "mod" makes isMod true and "cls" makes
 * isClass true. It is Parcelable, writing id, title, des, icon and attr in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.minonix.rtoyapp.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 资源栏目item
 */
public class AllResourceTitleItem implements Parcelable {
    public int id;
    public String title;
    public String des;
    public String icon;
    public String attr;

    /**
     * This short form leaves des and icon null. Such items still parcel, because writeString
     * accepts null and readString returns it.
     */
    public AllResourceTitleItem(int id, String title, String attr) {
        this.id = id;
        this.title = title;
        this.attr = attr;
    }

    public AllResourceTitleItem(int id, String title, String des,
                                String icon, String attr) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.attr = attr;
    }

    public int getId() {
        return id;
    }

    /**
     * The reads must follow the write order in writeToParcel: id, then title, des, icon and attr.
     */
    public AllResourceTitleItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        des = in.readString();
        icon = in.readString();
        attr = in.readString();
    }

    public static final Creator<AllResourceTitleItem> CREATOR = new Creator<AllResourceTitleItem>() {
        @Override
        public AllResourceTitleItem createFromParcel(Parcel in) {
            return new AllResourceTitleItem(in);
        }

        @Override
        public AllResourceTitleItem[] newArray(int size) {
            return new AllResourceTitleItem[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(icon);
        dest.writeString(attr);
    }

    /**
     * 是否专辑
     */
    public boolean isMod() {
        // TextUtils.equals tolerates null, so an item with a null attr returns false instead of
        // throwing. The match is case-sensitive, so "MOD" counts as neither kind.
        return TextUtils.equals(this.attr, "mod");
    }

    /**
     * 是否分类
     */
    public boolean isClass() {
        return TextUtils.equals(this.attr, "cls");
    }
}
