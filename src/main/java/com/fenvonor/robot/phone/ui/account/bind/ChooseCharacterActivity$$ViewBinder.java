package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Wires the views of ChooseCharacterActivity. findRequiredView fails when an id is missing, so the
 * layout must contain every id listed here.
 */
public class ChooseCharacterActivity$$ViewBinder<T extends ChooseCharacterActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689942, "field 'title'");
        target.title = finder.castView(view, 2131689942, "field 'title'");
        view = finder.findRequiredView(source, 2131690059, "field 'right' and method 'onClick'");
        target.right = finder.castView(view, 2131690059, "field 'right'");
        // The same view is used both as the field and as a click target. It and the three views
        // below all send their clicks to onClick(View), which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, 2131689816, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks that arrive during the same burst, so a
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, 2131689817, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, 2131689941, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.right = null;
    }
}
