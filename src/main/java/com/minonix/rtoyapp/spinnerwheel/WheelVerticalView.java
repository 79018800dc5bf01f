/*
 * A vertical wheel that only fixes the direction through isVertical; all other behaviour comes
 * from AbstractWheel.
 */
package com.minonix.rtoyapp.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖向滚轮。
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        // The code-only constructor delegates with null attributes.
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isVertical() {
        return true;
    }
}
