// Stand-in for com.youth.banner's OnBannerListener, not the real library.
package com.youth.banner.listener;

/** Called when the user taps the banner; position is the index in the images list. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
