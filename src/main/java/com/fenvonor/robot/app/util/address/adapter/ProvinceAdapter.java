package com.fenvonor.robot.app.util.address.adapter;

import android.content.Context;

import com.fenvonor.robot.app.util.address.model.AddressInfo;

import java.util.List;

/**
 * The province names of an address list, for a WheelView.
 */
public class ProvinceAdapter extends AbstractWheelTextAdapter {
    private final List<AddressInfo> list;

    public ProvinceAdapter(Context context, List<AddressInfo> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? list.get(index).getDetail() : null;
    }
}
