/*
 * One page of playback history. Gson maps is_more onto isMore, which tells whether more entries
 * follow, and list holds this page's entries.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PuddingHistoryData implements Serializable {
    /**
     * is_more : 1
     * list : [{"audio_type":2,"date":"10-24","program_cntname":"搜索泉","program_id":401015381850},{"audio_type":2,"date":"10-15","program_cntname":"超人真真","program_id":401013940746}]
     */

    @SerializedName("is_more")
    public boolean isMore;
    public List<PuddingHistory> list;

    /**
     * The accessors are named setMore and isMore, which matches a boolean bean property called
     * more.
     */
    public void setMore(boolean more) {
        isMore = more;
    }

    public void setList(List<PuddingHistory> list) {
        this.list = list;
    }

    public boolean isMore() {
        return isMore;
    }

    public List<PuddingHistory> getList() {
        return list;
    }

}
