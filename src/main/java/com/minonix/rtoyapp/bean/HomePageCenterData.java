/*
 * Carries one playable entry with accessors for most fields and moves it between components as a
 * Parcel. writeToParcel and the Parcel constructor must list the fields in the same order and with
 * the same types, because a Parcel holds no field names; a new field needs the same position in
 * both. childs nests entries of this same type through CREATOR, so a whole tree is parcelled
 * recursively. isPlaying has no accessors but is still carried.
 */
package com.minonix.rtoyapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一个可播放的条目：专辑（act 为 tag/cate）或单个资源（act 为 leaf），在页面间以 Parcelable 传递
 */
public class HomePageCenterData implements Parcelable {

    public int id;
    public int pid;
    public String act;
    public String title;
    public String url;
    public String thumb;
    public String description;
    public String categoryName;
    public String cateImageUrl;
    public String src;
    public String playType;
    public String resourcesKey;
    /**
     * Defaults to 0, which isFavorite reads as not favourited.
     */
    public int favoriteId;
    public long length;
    /**
     * May be null; writeTypedList and createTypedArrayList turn a null list back into null.
     */
    public List<HomePageCenterData> childs;
    /**
     * Travels through the Parcel as one byte, 1 for true and 0 for false.
     */
    public boolean isPlaying;

    public HomePageCenterData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public void setCateImageUrl(String cateImageUrl) {
        this.cateImageUrl = cateImageUrl;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getResourcesKey() {
        return resourcesKey;
    }

    public void setResourcesKey(String resourcesKey) {
        this.resourcesKey = resourcesKey;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    /** 收藏 id 大于 0 即已收藏 */
    public boolean isFavorite() {
        return favoriteId > 0;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public List<HomePageCenterData> getChilds() {
        return childs;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch shifts every later field; for
     * example, reading title before act would swap the two.
     */
    protected HomePageCenterData(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        act = in.readString();
        title = in.readString();
        url = in.readString();
        thumb = in.readString();
        description = in.readString();
        categoryName = in.readString();
        cateImageUrl = in.readString();
        src = in.readString();
        playType = in.readString();
        resourcesKey = in.readString();
        favoriteId = in.readInt();
        length = in.readLong();
        // Each child is rebuilt through CREATOR with this same constructor, so nesting works to
        // any depth.
        childs = in.createTypedArrayList(CREATOR);
        // Any nonzero byte reads as true; writeToParcel only writes 0 or 1.
        isPlaying = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(act);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(description);
        dest.writeString(categoryName);
        dest.writeString(cateImageUrl);
        dest.writeString(src);
        dest.writeString(playType);
        dest.writeString(resourcesKey);
        dest.writeInt(favoriteId);
        dest.writeLong(length);
        dest.writeTypedList(childs);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild the object from a Parcel;
     * newArray only sizes the array.
     */
    public static final Creator<HomePageCenterData> CREATOR = new Creator<HomePageCenterData>() {
        @Override
        public HomePageCenterData createFromParcel(Parcel in) {
            return new HomePageCenterData(in);
        }

        @Override
        public HomePageCenterData[] newArray(int size) {
            return new HomePageCenterData[size];
        }
    };
}
