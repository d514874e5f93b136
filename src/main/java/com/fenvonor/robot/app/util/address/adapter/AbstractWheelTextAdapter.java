package com.fenvonor.robot.app.util.address.adapter;

import android.content.Context;

import com.fenvonor.robot.app.util.address.model.AddressInfo;

import java.util.List;

/**
 * The names of an address list as the items of a WheelView, drawn at the adapter's text size (sp).
 */
public abstract class AbstractWheelTextAdapter {
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected final Context context;
    private final List<AddressInfo> list;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context, List<AddressInfo> list) {
        this.context = context;
        this.list = list;
    }

    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? list.get(index).getDetail() : null;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
