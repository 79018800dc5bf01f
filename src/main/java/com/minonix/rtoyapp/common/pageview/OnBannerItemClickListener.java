/*
 * Callback contract for a tapped banner page, receiving its index and list.
 */
package com.minonix.rtoyapp.common.pageview;

import java.util.ArrayList;

/**
 * 轮播页点击回调，position 为 setLoopData 列表中的下标。
 */
public interface OnBannerItemClickListener {

    void onBannerClick(int position, ArrayList<BannerInfo> bannerInfos);
}
