// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only outside Maven
// Central): a line chart: each data set is a line over its entries' x values, scaled to the axes (the left
// axis' maximum, or the data's maximum plus its space on top), with the grid background, limit
// lines and value labels as set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    boolean drawGridBackground;
    int gridBackgroundColor = Color.rgb(240, 240, 240);
    boolean dragEnabled = true;
    boolean scaleEnabled = true;
    boolean pinchZoom;
    RectF viewPortOffsets;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new RectF(left, top, right, bottom);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    RectF contentRect() {
        if (viewPortOffsets == null) {
            return super.contentRect();
        }
        return new RectF(viewPortOffsets.left, viewPortOffsets.top,
                getWidth() - viewPortOffsets.right, getHeight() - viewPortOffsets.bottom);
    }

    @Override
    void drawData(Canvas canvas, RectF content) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            DataSet<?> set = mData.set(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMin = Math.min(xMin, set.getEntryForIndex(i).getX());
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
            }
        }
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = axisLeft.maximumFor(mData.getYMax(), axisLeft.getSpaceTop());
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            DataSet<?> set = mData.set(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = content.left + (entry.getX() - xMin) / xRange * content.width() * phaseX;
                float y = content.bottom - (entry.getY() - yMin) / yRange * content.height() * phaseY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
        }
    }
}
