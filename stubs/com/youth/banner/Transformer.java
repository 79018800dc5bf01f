// Stand-in for com.youth.banner's Transformer, not the real library.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page animations for Banner.setBannerAnimation. */
public final class Transformer {
    /** Pages turn like the faces of a cube seen from inside. */
    public static final ViewPager.PageTransformer CubeIn = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position > 0 ? 0 : page.getWidth());
            page.setPivotY(0);
            page.setRotationY(-90f * position);
        }
    };

    private Transformer() {
    }
}
