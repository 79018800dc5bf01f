// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.data;

/** One value at an x index (for a radar: at one spoke). */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
