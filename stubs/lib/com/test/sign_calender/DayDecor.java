// Stand-in for the app's missing calendar module com.test.sign_calender (a changed copy of the
// AigeStudio DatePicker): draws the extras of a day cell; the picker calls drawDayBackground for recorded dates,
// drawCornerMark for reached dates and drawDayText for every day.
package com.test.sign_calender;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DayDecor {
    public void drawDayBackground(Canvas canvas, Rect rect, Paint paint, String date) {
    }

    public void drawCornerMark(Canvas canvas, Rect rect, Paint paint) {
    }

    public void drawDayText(Canvas canvas, int x, float y, Paint paint, DayInfo info) {
        canvas.drawText(info.text, x, y, paint);
    }
}
