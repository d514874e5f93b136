/*
 * Binds SearchCartoonActivity's views for ButterKnife. bind looks up the search field and the
 * Layout view and assigns them to the target's fields, and it routes clicks on the back and cancel
 * views to target.onClick. unbind clears only the two fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.huidu.R;

public class SearchCartoonActivity$$ViewBinder<T extends SearchCartoonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_cartoon_search, "field 'etCartoonSearch'");
        target.etCartoonSearch = finder.castView(view, R.id.et_cartoon_search, "field 'etCartoonSearch'");
        view = finder.findRequiredView(source, R.id.Layout, "field 'Layout'");
        target.Layout = view;
        // Both click views share one onClick, which tells them apart by view id. The debouncing
        // listener ignores taps that arrive in quick succession.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etCartoonSearch = null;
        target.Layout = null;
    }
}
