/*
 * A rounded button variant that, after the parent's defaults, switches to a grey background with a
 * white pressed state and white text in both states.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.util.AttributeSet;

public class CommonRoundRectangleCancelButton extends CommonRoundRectangleButton {
    public CommonRoundRectangleCancelButton(Context context) {
        this(context, null);
    }

    public CommonRoundRectangleCancelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRoundRectangleCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyCancelStyle();
    }

    public final void applyCancelStyle() {
        // Equal text colors take the single-color path in applyTextColor.
        setBackgroundColor(0xffcccccc, 0xffffffff)
                .setTextColor(0xffffffff, 0xffffffff)
                .refresh();
    }
}
