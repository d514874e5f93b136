package com.fenvonor.robot.app.util.address.adapter;

import android.content.Context;

import com.fenvonor.robot.app.util.address.model.AddressInfo;

import java.util.List;

/**
 * The city names of an address list, for a WheelView.
 */
public class CityAdapter extends AbstractWheelTextAdapter {

    public CityAdapter(Context context, List<AddressInfo> list) {
        super(context, list);
    }
}
