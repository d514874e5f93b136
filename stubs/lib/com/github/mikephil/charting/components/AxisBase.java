// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only outside Maven
// Central): an axis: its labels (count and formatter), lines, limit lines and maximum.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    int labelCount = 6;
    IAxisValueFormatter valueFormatter;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    int axisLineColor = Color.GRAY;
    int gridColor = Color.GRAY;
    final List<LimitLine> limitLines = new ArrayList<>();
    boolean customAxisMax;
    float axisMaximum;

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value: the formatter's, or the value as it is. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    /** The top of the axis for data reaching dataMax: the set maximum, or dataMax raised by the top space. */
    public float maximumFor(float dataMax, float spaceTopPercent) {
        return customAxisMax ? axisMaximum : dataMax + Math.abs(dataMax) * spaceTopPercent / 100f;
    }
}
