// Stand-in for MPAndroidChart's RadarData (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

/** The spoke labels (x values) and the data sets of a radar chart. */
public class RadarData {
    private final List<String> xVals;
    private final List<RadarDataSet> dataSets;
    private float valueTextSize = 9f;
    private boolean drawValues = true;

    public RadarData(List<String> xVals, List<RadarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<RadarDataSet> getDataSets() {
        return dataSets;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /**
     * This flag is kept apart from the data sets here, whereas MPAndroidChart sets it on each data
     * set.
     */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }
}
