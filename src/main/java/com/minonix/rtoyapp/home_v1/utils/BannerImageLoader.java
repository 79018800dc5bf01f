/*
 * Hands each banner image source to the app's own image loader as a string, so the banner library
 * displays pictures through that loader.
 */
package com.minonix.rtoyapp.home_v1.utils;

import android.content.Context;
import android.widget.ImageView;

import com.minonix.rtoyapp.commonlibrary.utils.imageloader.RToyImageLoader;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

  @Override
  public void displayImage(Context context, Object imageUri, ImageView imageView) {
    RToyImageLoader.getInstance(context).loadImage(imageUri.toString(), imageView);
  }


}
