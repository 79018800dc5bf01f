/*
 * Loads images into ImageViews, or into a Bitmap callback, through Glide with different caching
 * choices. The view-based methods bind Glide to the view's own context; loadBitmapForUrlDiskSource
 * binds to the application context instead and reports through ImageLoadCallback. showImage simply
 * forwards to showImageForUrl.
 */
package com.minonix.rtoyapp.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minonix.appcommon.BaseApplication;

/**
 * 通过 Glide 加载网络或本地图片
 */
public class ImageLoadUtil {

    /**
     * Result channel for loadBitmapForUrlDiskSource, which has no ImageView to draw into.
     */
    public interface ImageLoadCallback {
        void onResourceReady(Bitmap bitmap);

        void onException(Exception e);
    }

    /** 加载网络图片，加载中与失败时显示 defaultRes */
    public static void showImageForUrl(String url, ImageView imageView, int defaultRes) {
        // defaultRes serves as both placeholder and error image; dontAnimate shows the result
        // without a crossfade.
        Glide.with(imageView.getContext()).load(url).placeholder(defaultRes).error(defaultRes)
                .dontAnimate().into(imageView);
    }

    /** 加载网络地址或本地路径 */
    public static void showImage(String pathOrUrl, ImageView imageView, int defaultRes) {
        // Paths and URLs are not told apart here; Glide's load(String) accepts either.
        showImageForUrl(pathOrUrl, imageView, defaultRes);
    }

    /** 加载并缓存原图与结果，再次显示时直接取磁盘缓存 */
    public static void showCacheImageForUrl(String url, ImageView imageView) {
        // ALL keeps both the downloaded source and the transformed result on disk; no placeholder
        // or error image is set.
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(imageView);
    }

    /** 以 Bitmap 方式加载（不做过渡动画） */
    public static void setImageBitmapForUrl(String url, ImageView imageView, int defaultRes) {
        Glide.with(imageView.getContext()).load(url).asBitmap().placeholder(defaultRes).error(defaultRes)
                .into(imageView);
    }

    /** 显示本地裁剪后的图片或网络地址；同一路径会被覆盖，故不走缓存 */
    public static void setCropBitmap(String path, ImageView imageView, int defaultRes) {
        // Memory and disk caches are both bypassed, so a file rewritten at the same path is
        // reloaded instead of served from a cached copy.
        Glide.with(imageView.getContext()).load(path).placeholder(defaultRes).error(defaultRes)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                .into(imageView);
    }

    /** 取得图片的 Bitmap（原图缓存到磁盘） */
    public static void loadBitmapForUrlDiskSource(String url, final ImageLoadCallback callback) {
        // The application context keeps the load independent of any screen; SOURCE caches only the
        // original download on disk.
        Glide.with(BaseApplication.mApp).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Load failures are forwarded with Glide's exception to onException.
                        callback.onException(e);
                    }
                });
    }
}
