/*
 * Implements IImageLoader as one lazily created shared instance that passes every call to Glide.
 * It keeps the application context, so the shared instance does not hold on to the first caller's
 * Activity. Every load decodes the image as a bitmap and keeps the source data in Glide's disk
 * cache. pause and resume stop and restart requests that are tied to that same context.
 */
package com.minonix.rtoyapp.commonlibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RToyImageLoader implements IImageLoader{
    public Context context;

    public static RToyImageLoader instance;

    public RToyImageLoader(Context ctx){
        this.context = ctx.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first caller's ctx is used, and later calls return the
     * same object whatever context they pass.
     */
    public static RToyImageLoader getInstance(Context ctx){
        if (instance==null) {
            synchronized (RToyImageLoader.class){
                if (instance==null) {
                    instance = new RToyImageLoader(ctx);
                }
            }
        }
        return instance;
    }


    @Override
    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    @Override
    public void pause() {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume() {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadImage(String url, ImageView imageView, int resId) {
        // A placeholder is shown only for a positive resource id; with 0 or a negative value this
        // behaves like the two-argument overload.
        if (resId>0){
            Glide.with(context).load(url).asBitmap().placeholder(resId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }else {
            Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }

    }
}
