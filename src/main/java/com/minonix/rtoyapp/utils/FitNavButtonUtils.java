/*
 * Keeps a view's layout height equal to the window's visible display height, measured again on
 * every global layout pass. fitNavButton registers the listener and captures the view's
 * LayoutParams. Each callback measures getVisibleHeight and passes the result to adjustHeight,
 * which writes the height and requests layout only when it differs from previousHeight.
 */
package com.minonix.rtoyapp.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class FitNavButtonUtils {

    public View targetView;
    public int previousHeight;
    public ViewGroup.LayoutParams layoutParams;

    public void fitNavButton(final View view) {
        targetView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FitNavButtonUtils utils = FitNavButtonUtils.this;
                applyHeight(utils, fetchVisibleHeight(utils));
            }
        });
        // Captured synchronously, before any layout callback can run, and then changed in place by
        // adjustHeight.
        layoutParams = view.getLayoutParams();
    }

    public static int fetchVisibleHeight(FitNavButtonUtils utils) {
        return utils.getVisibleHeight();
    }

    public static void applyHeight(FitNavButtonUtils utils, int height) {
        utils.adjustHeight(height);
    }

    public final void adjustHeight(int height) {
        int currentHeightValue = height;
        // The change check keeps requestLayout from re-running this listener endlessly;
        // previousHeight starts at 0, so the first non-zero measurement is applied.
        if (currentHeightValue != previousHeight) {
            layoutParams.height = currentHeightValue;
            targetView.requestLayout();
            previousHeight = currentHeightValue;
        }
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        targetView.getWindowVisibleDisplayFrame(r);
        // For example, a visible frame with top 72 and bottom 1920 gives a height of 1848.
        return r.bottom - r.top;
    }
}
