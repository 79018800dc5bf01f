/*
 * Hook that lets callers fill each banner ImageView with their own loader.
 */
package com.minonix.rtoyapp.common.pageview;

import android.widget.ImageView;

/**
 * 轮播图片加载：object 为 BannerInfo.data。
 */
public interface OnDefaultImageViewLoader {

    void onLoadImageView(ImageView view, Object object);
}
