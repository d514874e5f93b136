// Stand-in for the app's missing calendar module com.test.sign_calender (a changed copy of the
// AigeStudio DatePicker): a month view. It draws the month set by setDate as a grid of weeks (Sunday first) with the
// decor's extras, and in SINGLE mode tells the click listener which day was tapped.
package com.test.sign_calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class DatePicker2 extends View {

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PickMode mode = PickMode.SINGLE;
    private DayDecor decor;
    private boolean showFestival = true;
    private boolean showToday = true;
    private boolean showHoliday = true;
    private OnDateClickListener onDateClickListener;
    private int year;
    private int month;

    public DatePicker2(Context context) {
        this(context, null);
    }

    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMode(PickMode mode) {
        this.mode = mode;
    }

    public void setDecor(DayDecor decor) {
        this.decor = decor;
        invalidate();
    }

    public void setShowFestival(boolean show) {
        showFestival = show;
    }

    public void setShowToday(boolean show) {
        showToday = show;
    }

    public void setShowHoliday(boolean show) {
        showHoliday = show;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    /** @param month 1 to 12 */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    private Calendar firstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }

    private String dateOf(int day) {
        return year + "-" + month + "-" + day;
    }

    private Rect cell(int offset) {
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / ROWS;
        int left = (offset % COLUMNS) * cellWidth;
        int top = (offset / COLUMNS) * cellHeight;
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar first = firstDay();
        int start = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        boolean thisMonth = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month;
        DecorManager decorManager = DecorManager.getInstance();
        for (int day = 1; day <= days; day++) {
            Rect rect = cell(start + day - 1);
            String date = dateOf(day);
            if (decor != null && decorManager.isRecorded(date)) {
                decor.drawDayBackground(canvas, rect, paint, date);
            }
            if (decor != null && decorManager.isReached(date)) {
                decor.drawCornerMark(canvas, rect, paint);
            }
            DayInfo info = new DayInfo();
            info.text = String.valueOf(day);
            info.isToday = thisMonth && now.get(Calendar.DAY_OF_MONTH) == day;
            float baseline = rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
            if (decor != null) {
                decor.drawDayText(canvas, rect.centerX(), baseline, textPaint, info);
            } else {
                canvas.drawText(info.text, rect.centerX(), baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || mode != PickMode.SINGLE || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int column = (int) (event.getX() / (getWidth() / COLUMNS));
        int row = (int) (event.getY() / (getHeight() / ROWS));
        Calendar first = firstDay();
        int day = row * COLUMNS + column - (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
        if (day >= 1 && day <= first.getActualMaximum(Calendar.DAY_OF_MONTH) && onDateClickListener != null) {
            onDateClickListener.onDateClick(dateOf(day));
        }
        return true;
    }
}
