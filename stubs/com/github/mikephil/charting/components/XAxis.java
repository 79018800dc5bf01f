// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.components;

/** The radar's spoke labels (one per x value). */
public class XAxis extends AxisBase {
}
