// Stand-in for MPAndroidChart's RadarDataSet (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The entries of one radar polygon and how it is drawn. Keeps the given list (not a copy). */
public class RadarDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private boolean drawFilled;
    private boolean drawValues = true;
    private float lineWidth = 1f;

    public RadarDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** 0..255 */
    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    /** Outline width in dp; 0 draws no outline. */
    public void setLineWidth(float width) {
        // Not clamped here, so 0 hides the outline, whereas MPAndroidChart clamps the width to
        // 0.2–10 dp.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
