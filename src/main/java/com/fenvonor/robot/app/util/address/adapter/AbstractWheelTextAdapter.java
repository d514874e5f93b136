package com.fenvonor.robot.app.util.address.adapter;

import android.content.Context;

/**
 * Items of a WheelView as text, drawn at the adapter's text size (sp).
 */
public abstract class AbstractWheelTextAdapter {
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected final Context context;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
