/*
 * Keeps a show count for the home operation slot in shared preferences, one count per refresh
 * flag, and reads the id of the locally saved operation data.
 */
package com.minonix.rtoyapp.home.other;

import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

public class OperationUtil {
    /**
     * 根据相应的规则，来判断是否需要展示运营位
     *
     * @return true如果需要显示动画
     */
    public static boolean canAnimationShowOperation(boolean isRefresh) {
        // True only when the count is exactly one. For example, the count is 0 after a reset, 1
        // after one setOperationAnimationTiems call (true), and 2 after a second call (false until
        // the next reset).
        return SharedPreferencesUtil.getOperationShowTimes(isRefresh) == 1;

    }

    public static boolean hasNoShowOperation(boolean isRefresh) {
        return SharedPreferencesUtil.getOperationShowTimes(isRefresh) == 0;

    }

    public static void resetOperationAnimationTiems(boolean isRefresh) {
        SharedPreferencesUtil.setOperationShowTiems(isRefresh, 0);
    }

    public static void setOperationAnimationTiems(boolean isRefresh) {
        SharedPreferencesUtil.setOperationShowTiems(isRefresh,
                SharedPreferencesUtil.getOperationShowTimes(isRefresh) + 1);
    }

    /**
     * 获取本地的运营位ID
     */
    public static String getLocalOperateId(boolean main) {
        HomePageOperateData homePageOperateData = null;
        homePageOperateData = SerialUtil.readHomePageOperateData(main);
        if (homePageOperateData != null) {
            return homePageOperateData.getId();
        } else {
            // Returns an empty string when no operation data has been saved for this flag.
            return "";
        }
    }
}
