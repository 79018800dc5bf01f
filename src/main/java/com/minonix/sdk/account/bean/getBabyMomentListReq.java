/*
 * Request body for listing baby moments by ids and maxid strings. The class name starts with a
 * lowercase letter, so every reference must use that exact spelling.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class getBabyMomentListReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String            ids;             // 朋友圈id，默认为空
    public String            maxid;           // 最大id
    public String getIds() {
        return ids;
    }

    public String getMaxid() {
        return maxid;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setMaxid(String maxid) {
        this.maxid = maxid;
    }

}
