package com.fenvonor.robot.phone.ui.freecartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * Binds the title, the location line and the three address fields, and sends back and save clicks
 * to back() and save().
 */
public class EditUserAddressActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.freecartoon.EditUserAddressActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
        target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
        view = finder.findRequiredView(source, R.id.location_info, "field 'locationInfo'");
        target.locationInfo = finder.castView(view, R.id.location_info, "field 'locationInfo'");
        view = finder.findRequiredView(source, R.id.buyer_name, "field 'buyer_name'");
        target.buyer_name = finder.castView(view, R.id.buyer_name, "field 'buyer_name'");
        view = finder.findRequiredView(source, R.id.buyer_tel, "field 'buyer_tel'");
        target.buyer_tel = finder.castView(view, R.id.buyer_tel, "field 'buyer_tel'");
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.tv_location = null;
        target.locationInfo = null;
        target.buyer_name = null;
        target.buyer_tel = null;
    }
}
