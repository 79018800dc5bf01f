/*
 * Homepage column item holding an id, an open flag, four display strings and nine booleans that
 * mark what kind of column it is. It is Parcelable. writeToParcel writes id, isOpen, title, des,
 * icon and topicname, then the nine flags as one byte each. The Parcel constructor reads them back
 * in that same order, so adding or moving a field means changing both methods together. CREATOR
 * lets Android rebuild items from a Parcel, for example after they travel in an Intent or Bundle.
 */
package com.minonix.rtoyapp.bean.homepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页栏目item
 */
public class HomepageTitleItem implements Parcelable {
    public boolean isGrowthPlan;
    public boolean haveBaby;
    public boolean notHaveBaby;
    public boolean isBabyAchievement;//宝宝成就
    public boolean isBilingual;//双语
    public boolean isBabyStir;//宝宝动态
    public boolean isBest;//榜样
    public boolean isFavorite;//最爱
    public boolean isHabit;//好习惯
    public int id;
    /**
     * isOpen is an int, not a boolean, and it has no constructor parameter, so it is set only
     * through setIsOpen or a Parcel.
     */
    public int isOpen;
    public String title;
    public String des;
    public String icon;
    public String topicname;

    /**
     * topicname is set here and travels in the parcel right after icon.
     */
    public HomepageTitleItem(int id, String title, String des,
                             String icon, String topicname,
                             boolean isGrowthPlan,
                             boolean isBabyAchievement,
                             boolean isBilingual,
                             boolean haveBaby,
                             boolean notHaveBaby,
                             boolean isBabyStir,
                             boolean isBest,
                             boolean isFavorite,
                             boolean isHabit) {
        // isOpen is not assigned here, so an item built this way keeps isOpen at 0 until setIsOpen
        // is called. The parameter order differs from the parcel order, which is harmless because
        // parcelling uses the field names.
        this.id = id;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.topicname = topicname;
        this.isGrowthPlan = isGrowthPlan;
        this.isBabyAchievement = isBabyAchievement;
        this.isBilingual = isBilingual;
        this.haveBaby = haveBaby;
        this.notHaveBaby = notHaveBaby;
        this.isBabyStir = isBabyStir;
        this.isBest = isBest;
        this.isFavorite = isFavorite;
        this.isHabit = isHabit;
    }

    public int getId() {
        return id;
    }

    /**
     * This must consume values in exactly the order writeToParcel produced them. A Parcel has no
     * field names, so one misplaced read shifts every value after it.
     */
    public HomepageTitleItem(Parcel in) {
        id = in.readInt();
        isOpen = in.readInt();
        title = in.readString();
        des = in.readString();
        icon = in.readString();
        topicname = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written for each flag in
        // writeToParcel.
        isGrowthPlan = in.readByte() != 0;
        haveBaby = in.readByte() != 0;
        notHaveBaby = in.readByte() != 0;
        isBabyAchievement = in.readByte() != 0;
        isBilingual = in.readByte() != 0;
        isBabyStir = in.readByte() != 0;
        isBest = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        isHabit = in.readByte() != 0;
    }

    /**
     * Android needs this static CREATOR to unparcel the class. newArray only allocates an array of
     * the requested size filled with nulls.
     */
    public static final Creator<HomepageTitleItem> CREATOR = new Creator<HomepageTitleItem>() {
        @Override
        public HomepageTitleItem createFromParcel(Parcel in) {
            return new HomepageTitleItem(in);
        }

        @Override
        public HomepageTitleItem[] newArray(int size) {
            return new HomepageTitleItem[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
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

    public boolean isBabyAchievement() {
        return isBabyAchievement;
    }

    public void setBabyAchievement(boolean babyAchievement) {
        isBabyAchievement = babyAchievement;
    }

    public boolean isBilingual() {
        return isBilingual;
    }

    public void setBilingual(boolean bilingual) {
        isBilingual = bilingual;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isBabyStir() {
        return isBabyStir;
    }

    public void setBabyStir(boolean babyStir) {
        isBabyStir = babyStir;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

    public boolean isHabit() {
        return isHabit;
    }

    public void setHabit(boolean habit) {
        isHabit = habit;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public boolean isHaveBaby() {
        return haveBaby;
    }

    public void setHaveBaby(boolean haveBaby) {
        this.haveBaby = haveBaby;
    }

    public boolean isNotHaveBaby() {
        return notHaveBaby;
    }

    public void setNotHaveBaby(boolean notHaveBaby) {
        this.notHaveBaby = notHaveBaby;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints come first, then the four strings. Null strings are allowed and come back
        // as null.
        dest.writeInt(id);
        dest.writeInt(isOpen);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(icon);
        dest.writeString(topicname);
        // Booleans are written as single bytes, 1 or 0. If these lines were reordered without the
        // matching reads, every flag would shift. For example, swapping the first two writes would
        // make haveBaby come back as isGrowthPlan and the reverse.
        dest.writeByte((byte) (isGrowthPlan ? 1 : 0));
        dest.writeByte((byte) (haveBaby ? 1 : 0));
        dest.writeByte((byte) (notHaveBaby ? 1 : 0));
        dest.writeByte((byte) (isBabyAchievement ? 1 : 0));
        dest.writeByte((byte) (isBilingual ? 1 : 0));
        dest.writeByte((byte) (isBabyStir ? 1 : 0));
        dest.writeByte((byte) (isBest ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isHabit ? 1 : 0));
    }


    public boolean isGrowthPlan() {
        return isGrowthPlan;
    }

    public void setGrowthPlan(boolean growthPlan) {
        isGrowthPlan = growthPlan;
    }

}
