// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.components;

/** One colour box and label per data set, drawn below the chart. */
public class Legend extends AxisBase {

    /**
     * Only one position exists here, whereas MPAndroidChart's enum has many.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    /** Space in dp between two entries. */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space in dp between the chart and the legend. */
    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
