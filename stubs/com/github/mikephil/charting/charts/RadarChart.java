// Stand-in for MPAndroidChart's RadarChart (com.github.mikephil.charting), not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

/**
 * Draws a radar (spider) chart: one spoke per x value, a web of rings from the y axis label count,
 * one filled/outlined polygon per data set, the spoke labels, and optionally the legend and
 * description.
 */
public class RadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private RadarData data;
    private String description = "";
    private float webLineWidth = 1.5f;
    private float webLineWidthInner = 0.75f;
    private int webColor = Color.rgb(122, 122, 122);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Width in dp of the rings; 0 draws hairlines. */
    public void setWebLineWidthInner(float width) {
        this.webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        this.webColor = color;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public RadarData getData() {
        return data;
    }

    /**
     * This stub only draws. Unlike the library's RadarChart, it has no touch rotation,
     * highlighting or animation, and it works out the whole layout again on each draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        int n = data.getXVals() == null ? 0 : data.getXVals().size();
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (RadarDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                n = Math.max(n, e.getXIndex() + 1);
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
            }
        }
        if (n == 0) {
            return;
        }
        if (yMin > yMax || yAxis.isStartAtZero()) {
            yMin = Math.min(0f, yMax == -Float.MAX_VALUE ? 0f : yMin);
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // Room for the spoke labels and the legend.
        paint.setTextSize(xAxis.getTextSize() * d);
        float labelW = 0;
        if (xAxis.isEnabled() && data.getXVals() != null) {
            for (String s : data.getXVals()) {
                labelW = Math.max(labelW, paint.measureText(s == null ? "" : s));
            }
        }
        float labelH = xAxis.isEnabled() ? paint.getTextSize() : 0;
        float legendH = legend.isEnabled() ? (legend.getTextSize() + legend.getYEntrySpace()) * d : 0;
        float pad = 4 * d;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendH;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w / 2f - labelW - pad, h / 2f - labelH - pad);
        if (radius <= 0) {
            return;
        }

        // Web: spokes, then rings.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setStrokeWidth(webLineWidth * d);
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, n), y(cy, radius, i, n), paint);
        }
        // The rings split the value range into labelCount - 1 equal steps, and their labels are
        // not rounded, whatever force was passed. The library's YAxis picks rounded intervals
        // unless the count is forced.
        int rings = yAxis.getLabelCount() - 1;
        paint.setStrokeWidth(webLineWidthInner * d);
        for (int k = 1; k <= rings; k++) {
            float r = radius * k / rings;
            path.reset();
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    path.moveTo(x(cx, r, i, n), y(cy, r, i, n));
                } else {
                    path.lineTo(x(cx, r, i, n), y(cy, r, i, n));
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        if (yAxis.isEnabled() && yAxis.isDrawLabels()) {
            paint.setColor(yAxis.getTextColor());
            paint.setTextSize(yAxis.getTextSize() * d);
            paint.setTextAlign(Paint.Align.LEFT);
            for (int k = 0; k <= rings; k++) {
                canvas.drawText(format(yMin + (yMax - yMin) * k / rings), cx + pad, cy - radius * k / rings, paint);
            }
        }

        // Data sets.
        for (RadarDataSet set : data.getDataSets()) {
            if (set.getEntries().isEmpty()) {
                continue;
            }
            path.reset();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float r = radius * (e.getVal() - yMin) / (yMax - yMin);
                float px = x(cx, r, e.getXIndex(), n), py = y(cy, r, e.getXIndex(), n);
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
            if (set.isDrawFilled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            if (set.getLineWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * d);
                canvas.drawPath(path, paint);
            }
            if (data.isDrawValues() && set.isDrawValues()) {
                paint.setStyle(Paint.Style.FILL);
                // Value labels take the data set's line colour here. In the library, each data set
                // has its own value text colour.
                paint.setColor(set.getColor());
                paint.setTextSize(data.getValueTextSize() * d);
                paint.setTextAlign(Paint.Align.CENTER);
                for (Entry e : set.getEntries()) {
                    float r = radius * (e.getVal() - yMin) / (yMax - yMin);
                    canvas.drawText(format(e.getVal()), x(cx, r, e.getXIndex(), n), y(cy, r, e.getXIndex(), n) - pad, paint);
                }
            }
        }

        // Spoke labels, pushed outward from the tip of each spoke.
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled() && data.getXVals() != null) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * d);
            for (int i = 0; i < data.getXVals().size(); i++) {
                String s = data.getXVals().get(i);
                if (s == null) {
                    continue;
                }
                double a = angle(i, n);
                float lx = x(cx, radius + pad, i, n);
                float ly = y(cy, radius + pad, i, n);
                float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
                paint.setTextAlign(Math.abs(cos) < 0.1f ? Paint.Align.CENTER : cos > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float dy = sin < -0.1f ? 0 : sin > 0.1f ? labelH : labelH / 2f;
                canvas.drawText(s, lx, ly + dy - paint.descent() / 2f, paint);
            }
        }

        // The legend always sits along the bottom left, whatever position it holds. The library
        // places it by that position.
        if (legend.isEnabled()) {
            paint.setTextSize(legend.getTextSize() * d);
            paint.setTextAlign(Paint.Align.LEFT);
            float lx = getPaddingLeft();
            float base = getHeight() - getPaddingBottom() - paint.descent();
            float box = paint.getTextSize() * 0.8f;
            for (RadarDataSet set : data.getDataSets()) {
                if (TextUtils.isEmpty(set.getLabel())) {
                    continue;
                }
                paint.setColor(set.getColor());
                canvas.drawRect(lx, base - box, lx + box, base, paint);
                lx += box + pad;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), lx, base, paint);
                lx += paint.measureText(set.getLabel()) + legend.getXEntrySpace() * d;
            }
        }

        // The description is always drawn in black 9 dp text at the bottom right. The library lets
        // its colour, size and place be set.
        if (!TextUtils.isEmpty(description)) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(9 * d);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad, paint);
        }
    }

    /** Spoke i of n, starting at the top and going clockwise. */
    private static double angle(int i, int n) {
        return Math.toRadians(-90 + 360.0 * i / n);
    }

    private static float x(float cx, float r, int i, int n) {
        return cx + r * (float) Math.cos(angle(i, n));
    }

    private static float y(float cy, float r, int i, int n) {
        return cy + r * (float) Math.sin(angle(i, n));
    }

    private static String format(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }
}
