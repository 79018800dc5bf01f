// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.components;

/** The radar's value scale: number of web rings and their labels. */
public class YAxis extends AxisBase {
    private int labelCount = 5;
    private boolean startAtZero = true;
    private boolean drawLabels = true;

    /** force: use exactly count labels (rings) from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // force is ignored here, and MPAndroidChart also caps count at 25.
        this.labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }
}
