package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.test.sign_calender.DayDecor;
import com.test.sign_calender.DayInfo;

/**
 * Calendar decor: draws a streak icon under each day, a top-right corner mark, and "今" in place of
 * today's number.
 */
class ReadCalendarActivity$2 extends DayDecor {
    final ReadCalendarActivity activity;

    ReadCalendarActivity$2(ReadCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drawDayBackground(Canvas canvas, Rect rect, Paint paint, String s) {
        paint.setColor(-65536);
        paint.setAntiAlias(true);
        int resId = this.activity.getDayIconRes(s);
        // Decodes a new bitmap on every call and stores it in dayIconBitmap, replacing the
        // previous one.
        this.activity.dayIconBitmap = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(), resId);
        // Centers the icon in the cell. For example, cell centerX 100 and icon width 60 give left
        // 70.
        canvas.drawBitmap(this.activity.dayIconBitmap, rect.centerX() - this.activity.dayIconBitmap.getWidth() / 2.0f, rect.centerY() - this.activity.dayIconBitmap.getHeight() / 2.0f, paint);
    }

    @Override
    public void drawCornerMark(Canvas canvas, Rect rect, Paint paint) {
        paint.setColor(-65536);
        paint.setAntiAlias(true);
        // The corner bitmap is decoded once, reused for every cell, and recycled in onDestroy.
        if (this.activity.todayIconBitmap == null) {
            this.activity.todayIconBitmap = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(), R.drawable.unread_sign);
        }
        // Aligns the mark's top-right corner with the cell's top-right corner.
        canvas.drawBitmap(this.activity.todayIconBitmap, rect.right - this.activity.todayIconBitmap.getWidth(), rect.top, paint);
    }

    @Override
    public void drawDayText(Canvas canvas, int x, float y, Paint paint, DayInfo cell) {
        canvas.drawText(cell.isToday ? "今" : cell.text, x, y, paint);
    }
}
