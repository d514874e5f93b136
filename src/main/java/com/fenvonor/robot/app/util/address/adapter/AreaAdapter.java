package com.fenvonor.robot.app.util.address.adapter;

import android.content.Context;

import com.fenvonor.robot.app.util.address.model.AddressInfo;

import java.util.List;

/**
 * The area names of an address list, for a WheelView.
 */
public class AreaAdapter extends AbstractWheelTextAdapter {

    public AreaAdapter(Context context, List<AddressInfo> list) {
        super(context, list);
    }
}
