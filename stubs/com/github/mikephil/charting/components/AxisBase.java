// Stand-in for MPAndroidChart's axis/legend base (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Shared settings of the chart's axes and legend. */
public abstract class AxisBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        // Not clamped to 6–24 dp here, unlike MPAndroidChart.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
