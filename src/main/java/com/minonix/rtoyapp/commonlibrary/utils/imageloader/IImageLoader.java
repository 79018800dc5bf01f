/*
 * Contract for loading a URL into an ImageView, with or without a placeholder, and for pausing or
 * resuming pending loads.
 */
package com.minonix.rtoyapp.commonlibrary.utils.imageloader;

import android.widget.ImageView;

public interface IImageLoader {
    public void loadImage(String url,ImageView imageView);
    public void pause();
    public void resume();
    public void loadImage(String url,ImageView imageView,int resId);
}
