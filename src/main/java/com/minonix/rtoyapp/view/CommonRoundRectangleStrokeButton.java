/*
 * A rounded button variant that keeps the parent's theme background but sets white text for both
 * the normal and the pressed state.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.util.AttributeSet;

public class CommonRoundRectangleStrokeButton extends CommonRoundRectangleButton {
    public CommonRoundRectangleStrokeButton(Context context) {
        this(context, null);
    }

    public CommonRoundRectangleStrokeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRoundRectangleStrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyStrokeStyle();
    }

    public final void applyStrokeStyle() {
        // Only the text flag is raised, so refresh leaves the background as the parent built it.
        setTextColor(0xffffffff, 0xffffffff).
                refresh();
    }
}
