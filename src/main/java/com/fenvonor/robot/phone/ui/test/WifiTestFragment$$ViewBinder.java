package com.fenvonor.robot.phone.ui.test;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class WifiTestFragment$$ViewBinder<T extends WifiTestFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvCurrentSsid, "field 'tvCurrentSsid'");
        target.tvCurrentSsid = finder.castView(view, R.id.tvCurrentSsid, "field 'tvCurrentSsid'");
        view = finder.findRequiredView(source, R.id.btn_test, "method 'onTestClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTestClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvCurrentSsid = null;
    }
}
