package com.fenvonor.robot.phone.ui.test;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class BlueToothTestFragment$$ViewBinder<T extends BlueToothTestFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvBluetoothId, "field 'tvBluetoothId'");
        target.tvBluetoothId = finder.castView(view, R.id.tvBluetoothId, "field 'tvBluetoothId'");
        view = finder.findRequiredView(source, R.id.btn_test_send, "method 'send'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_test_choose, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvBluetoothId = null;
    }
}
