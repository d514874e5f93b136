/*
 * Two-state switch drawn from four bitmaps, an off or on background with a knob at the left or
 * right, chosen by the checked flag. The view always measures to a fixed 38 by 19 dp, ignoring the
 * parent's constraints. setChecked repaints, and a click toggles the state only after
 * setClickEnabled(true).
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.phone.util.IntentExtras;

public class SwitcherView extends View {
    private boolean checked;
    /**
     * Horizontal knob offset for the on state, computed once from 20 dp.
     */
    private int trackWidth;
    private boolean clickable;
    private Paint paint = new Paint();
    /**
     * Bitmaps are decoded for each instance and drawn at their native pixel size, not scaled to
     * the measured bounds.
     */
    private final Bitmap offBackground = BitmapFactory.decodeResource(getResources(), R.drawable.personal_switch_bg_off);
    private final Bitmap offKnob = BitmapFactory.decodeResource(getResources(), R.drawable.personal_switch_point_off);
    private final Bitmap onBackground = BitmapFactory.decodeResource(getResources(), R.drawable.personal_switch_bg_on);
    private final Bitmap onKnob = BitmapFactory.decodeResource(getResources(), R.drawable.personal_switch_point_on);

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackWidth = IntentExtras.dpToPx(context, 20.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(IntentExtras.dpToPx(getContext(), 38.0F), IntentExtras.dpToPx(getContext(), 19.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!checked) {
            canvas.drawBitmap(offBackground, 0, 0, paint);
            canvas.drawBitmap(offKnob, 1, 1, paint);
        } else {
            canvas.drawBitmap(onBackground, 0, 0, paint);
            canvas.drawBitmap(onKnob, trackWidth - 1, 1, paint);
        }
    }

    public void setClickEnabled(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any attached OnClickListener already sees the
        // new state; with the default false flag it only dispatches the click.
        if (clickable) {
            this.setChecked(!checked);
        }
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // invalidate schedules onDraw so the bitmaps for the new state are shown.
        this.invalidate();
    }
}
