/*
 * Request for a play action: act holds one of the ACT_* codes, and the category id, resource id,
 * resourcesKey, type and favBind narrow the target. When Gson serializes it, the @SerializedName
 * annotations write mCategoryId under the name catid and mResId under id.
 */
package com.minonix.sdk.resource.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

public class PlayResourceReq extends JuanReqData {
    public static final long serialVersionUID = 1L;
    /**
     * 请求播放当前的资源
     */
    public static final int ACT_CURRENT = 0;
    /**
     * 用户点击了播放上一个按钮
     */
    public static final int ACT_PRE = 1;
    /**
     * 控制音箱播放当前模块下的"下一个"
     */
    public static final int ACT_NEXT = 2;
    /**
     * 播放前一条的操作,主动指定id,catid,模块
     */
    public static final int ACT_MASTER_PRE = 3;
    /**
     * 播放下一条的操作,主动指定id,catid,模块也可以为空
     */
    public static final int ACT_MASTER_NEXT = 4;
    // 收藏列表
    public static final int ACT_COLLECTION = 8;
    // 儿童广播早晨模块
    public static final int ACT_CHILDREN_MORINING = 9;
    // 儿童晚上模块
    public static final int ACT_CHILDREN_NIGHT = 10;
    // 儿童历史模块
    public static final int ACT_CHILDREN_HISSTORY = 11;

    /**
     * 视频播放类型
     */
    public static final String VIDEO_TYPE = "idle";

    /**
     * 播放操作类型，见 ACT_* 常量
     */
    public int act;
    /**
     * 分类标识符
     */
    @SerializedName("catid")
    public int mCategoryId;
    /**
     * 资源标识符
     */
    @SerializedName("id")
    public int mResId;
    /**
     * 用于描述是绑定用户还是游客
     */
    public String favBind;

    /**
     * 用于标识模块类型
     */
    public String resourcesKey;
    /**
     * 标识符类型
     */
    public String type;


    public int getAct() {
        return act;
    }


    public int getCategoryId() {
        return mCategoryId;
    }

    public int getResId() {
        return mResId;
    }

    public String getType() {
        return type;
    }


    /**
     * Any int is stored without a check against the ACT_* codes; if act is never set it stays 0,
     * which equals ACT_CURRENT.
     */
    public void setAct(int act) {
        this.act = act;
    }

    /**
     * If left unset, mCategoryId and mResId both stay 0.
     */
    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    public void setResId(int resId) {
        mResId = resId;
    }

    public void setResourcesKey(String resourcesKey) {
        this.resourcesKey = resourcesKey;
    }

    /**
     * Any string is kept, including null, which clears a type that setVideoType set earlier.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Shorthand for setType(VIDEO_TYPE); whichever of the two runs last decides type.
     */
    public void setVideoType() {
        this.type = VIDEO_TYPE;
    }
}
