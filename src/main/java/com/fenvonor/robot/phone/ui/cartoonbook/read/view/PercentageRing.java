/*
 * Draws a circle outline with a filled pie wedge inside it that grows clockwise from the top to
 * show a percentage. The two-argument constructor reads colors and radius from XML attributes, and
 * initPaints sets up the paints and starting angles. onMeasure sizes the view and derives the
 * center, the possibly shrunken radius and the wedge bounds that onDraw uses. setProgress changes
 * the wedge's sweep and requests a redraw.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.phone.util.IntentExtras;

public class PercentageRing extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private RectF arcRect;
    private int centerX, centerY;
    /**
     * startAngle is fixed at -90 degrees, the top of the circle in canvas angles. sweepAngle is
     * the wedge size in degrees, and lastValue is the percentage it currently reflects.
     */
    private float startAngle, sweepAngle, lastValue;
    private int strokeColor;
    private int fillColor;
    private int radius;
    private int inset;

    /**
     * Reads no attributes, so fillColor, strokeColor and radius keep their zero field defaults.
     */
    public PercentageRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inset = IntentExtras.dpToPx(context, 1.0F);
        initPaints(context);
    }

    public PercentageRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PercentageRing);
        fillColor = ta.getColor(R.styleable.PercentageRing_percentageRing_fillColor, -5262117);
        strokeColor = ta.getColor(R.styleable.PercentageRing_percentageRing_strokeColor, -9875295);
        // The radius attribute is read in dp (default 60) and converted to pixels.
        radius = dpToPx(ta.getInt(R.styleable.PercentageRing_percentageRing_radius, 60), context);
        ta.recycle();
        inset = IntentExtras.dpToPx(context, 1.0F);
        initPaints(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 61 dp is 91.5 +
     * 0.5 = 92 px.
     */
    private int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    public PercentageRing(Context context) {
        super(context);
        initPaints(context);
    }

    private void initPaints(Context context) {
        startAngle = -90;
        sweepAngle = 0;
        lastValue = 0;

        // fill arc
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // stroke circle
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 7.5% of the radius, for example 9 px for a 120 px radius.
        strokePaint.setStrokeWidth((float) (radius * 0.075));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec);
        int height = measureDimension(heightMeasureSpec);
        setMeasuredDimension(width, height);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Only the half-width is compared. When the radius does not fit, it becomes the half-width
        // minus 7.5% of that, and the stroke becomes 9% of the result. For a 200 px wide view and
        // a 120 px radius: centerX is 100, the radius becomes 100 - 7.5 = 92, and the stroke is
        // about 8.3. The reduced radius is kept in the field, so later passes start from it.
        if (radius > centerX) {
            radius = centerX;
            radius = (int) (centerX - radius * 0.075);
            strokePaint.setStrokeWidth((float) (radius * 0.09));
        }
        // The wedge bounds sit one dp inside the outline radius.
        arcRect = new RectF(centerX - (radius - inset), centerY
                - (radius - inset), centerX + (radius - inset), centerY
                + (radius - inset));
    }

    private int measureDimension(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // we were told how big to be
            result = specSize;
        } else {
            // size taken from the ring radius
            result = (int) (radius * 2 * 1.075);
            if (specMode == MeasureSpec.AT_MOST) {
                // respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
        /* draw arc */
        fillPaint.setColor(fillColor);
        // useCenter set to true joins the arc to the center, which gives a filled pie slice rather
        // than a bare arc.
        canvas.drawArc(arcRect, startAngle, sweepAngle, true, fillPaint);
    }

    /**
     * 根据百分比绘制扇形
     */
    public void setProgress(int percentage) {
        // Applies only the change since the last call, at 3.6 degrees per percent (360 / 100).
        // Going from 30 to 50 adds 72 degrees, turning a 108-degree wedge into 180. postInvalidate
        // lets this be called off the UI thread.
        sweepAngle = (float) (sweepAngle + 3.6 * (percentage - lastValue));
        lastValue = percentage;
        postInvalidate();
    }
}
