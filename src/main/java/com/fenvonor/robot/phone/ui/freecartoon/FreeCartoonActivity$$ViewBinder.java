/*
 * Wires FreeCartoonActivity's list, title and applyHistory views from the source into the target's
 * fields. Clicks on applyHistory and back go to the target's methods of the same names through
 * debouncing listeners.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class FreeCartoonActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.freecartoon.FreeCartoonActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // One lookup serves both the field and the click listener, so the description names both.
        // findRequiredView fails with that text if the id is absent.
        view = finder.findRequiredView(source, R.id.applyHistory, "field 'applyHistory' and method 'applyHistory'");
        target.applyHistory = finder.castView(view, R.id.applyHistory, "field 'applyHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Only the three fields are cleared, because the back view has no field.
     */
    @Override
    public void unbind(T target) {
        target.list = null;
        target.title = null;
        target.applyHistory = null;
    }
}
