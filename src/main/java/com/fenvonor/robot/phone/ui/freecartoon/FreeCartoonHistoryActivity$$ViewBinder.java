/*
 * Wires FreeCartoonHistoryActivity's list, title and nomore views into the target's fields. Clicks
 * on back go to the target's back method through a debouncing listener.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class FreeCartoonHistoryActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.freecartoon.FreeCartoonHistoryActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // findRequiredView fails if the layout lacks nomore, so the layout this activity sets must
        // contain it.
        view = finder.findRequiredView(source, R.id.nomore, "field 'nomore'");
        target.nomore = finder.castView(view, R.id.nomore, "field 'nomore'");
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Clears the three bound fields, while the back listener stays on its view.
     */
    @Override
    public void unbind(T target) {
        target.list = null;
        target.title = null;
        target.nomore = null;
    }
}
