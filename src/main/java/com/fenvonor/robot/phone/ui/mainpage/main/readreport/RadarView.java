/*
 * Draws a radar polygon for at least five RadarEntry values, with one vertex per entry spaced
 * evenly around the view centre. setData validates the list, sets the side count and angle step,
 * and requests a redraw. onSizeChanged derives the radius. onDraw centres the canvas and, once
 * data exists, computes each vertex from its value over maxValue, then paints an outline and a
 * half-transparent fill.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvonor.robot.phone.util.IntentExtras;

import java.util.List;

public class RadarView extends View {
    private static final String TAG = RadarView.class.getSimpleName();

    Context context;
    // 雷达图的边数
    private int sideCount = 6;
    // helper paints
    private Paint pointPaint, linePaint2, fillPaint;
    // 一个角度占多大弧度
    private float angleStep;
    // 控件的半径
    private float radius;
    // 最多节点的数值，体现在雷达图上就是雷达图的最大尺寸(距离最远)
    private float maxValue = 100;
    // 雷达图网格线颜色
    private int lineColor = Color.GRAY;
    // 区域填充色(半透明)
    private int fillColor = 0x80A669FF;
    // data points color
    private int pointColor = 0xFF808080;
    private float lineWidthRatio = 0.5f;
    // 填充区域边框线宽度(dp)
    private float strokeWidth = 1;
    // 雷达图的各个数值
    private List<RadarEntry> data;
    // 标记点的半径(dp)
    private float pointRadius = 0;
    private float textSize = 14;
    // 是否使用已保存的顶点坐标
    private boolean useStoredPoints = false;

    private int viewWidth;
    private int viewHeight;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setColor(lineColor);
        linePaint2.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int min = Math.min(h, w);
        // Integer division happens before scaling: a 400 by 401 view gives 200 * 0.78 = 156 px.
        radius = min / 2 * .78f;
        viewWidth = w;
        viewHeight = h;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float vOffset = IntentExtras.dpToPx(context, 7);
        // Moves the origin to the view centre, lowered by vOffset, so the vertex coordinates below
        // are relative to that point.
        canvas.translate(viewWidth / 2, vOffset + viewHeight / 2);

        if (hasEnoughData(data)) {
            drawRadar(canvas);
        }
    }

    private void drawRadar(Canvas canvas) {
        fillPaint.setStrokeWidth(dpToPx(getContext(), strokeWidth));
        // 雷达图形（闭合多边形）
        Path path = new Path();
        fillPaint.setAlpha(255);
        path.reset();
        //将圆弧切割成 sideCount 份，来绘制每个点
        float x, y;
        double r;
        for (int i = 0; i < sideCount; i++) {
            // 按数值占最大值的比例计算顶点坐标
            r = data.get(i).getValue() / maxValue;
            if (useStoredPoints) {
                x = data.get(i).getX();
            } else {
                // The angle is measured from the positive y axis, which points down on the canvas.
                // With six values of 50 and a radius of 156, vertex 0 sits at 30 degrees: x = 156
                // * 0.5 * 0.5 = 39 and y ≈ 67.5.
                x = (float) (radius * Math.sin(angleStep / 2 + angleStep * i) * r);
            }
            if (useStoredPoints) {
                y = data.get(i).getY();
            } else {
                y = (float) (radius * Math.cos(angleStep / 2 + angleStep * i) * r);
            }
            // Computed coordinates are written back into each entry, and these are the values read
            // when useStoredPoints is true.
            if (!useStoredPoints) {
                data.get(i).setX(x);
                data.get(i).setY(y);
            }

            // now let's start to draw the lines
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // draw data points
            canvas.drawCircle(x, y,
                    dpToPx(getContext(), pointRadius),
                    fillPaint);
        }
        path.close();
        // The outline is drawn as a full-opacity stroke, then the same path is filled at alpha
        // 128. The style is restored to FILL_AND_STROKE so the next frame's vertex circles draw as
        // before.
        fillPaint.setStyle(Paint.Style.STROKE);
        // 绘制多边形的轮廓线
        canvas.drawPath(path, fillPaint);
        fillPaint.setAlpha(128);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, fillPaint);
    }

    private boolean hasEnoughData(List<RadarEntry> data) {
        // Null or fewer than five entries counts as not enough, so onDraw paints nothing until
        // valid data is set.
        return data != null && (data.size() >= 5);
    }

    /**
     * 设置数据,数据必须是5条以上,否则抛出异常
     */
    public void setData(List<RadarEntry> data) {
        // 数据至少是  >= 5个，否则抛异常
        if (!hasEnoughData(data)) {
            throw new RuntimeException("The number of data can not be less than 5");
        }
        this.data = data;
        this.sideCount = data.size();
        // Angle between neighbouring vertices, in radians: five entries give 2π/5 ≈ 1.257, which
        // is 72 degrees.
        this.angleStep = (float) (Math.PI * 2 / this.sideCount);
        // 重新刷新
        invalidate();
    }

    /**
     * 获取屏幕密度,将dp 转换为 px
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
        // + 0.5 = 11.
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }
}
