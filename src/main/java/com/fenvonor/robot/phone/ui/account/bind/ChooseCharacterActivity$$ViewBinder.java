/*
 * Connects the add-device screen's layout to ChooseCharacterActivity. bind looks up each required
 * view in source and stores title and right in the target's fields. Clicks on right, add_by_wifi,
 * add_by_qr and back are all routed to the target's single onClick(View), which tells them apart
 * by view id. unbind clears only the two stored fields, so the click listeners stay attached to
 * the views.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ChooseCharacterActivity$$ViewBinder<T extends ChooseCharacterActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The view found for right is used twice: it is cast into the field, and then it also
        // receives the click listener below.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        // Each listener is a DebouncingOnClickListener, which drops rapid repeat clicks before
        // they reach the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_by_wifi, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_by_qr, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are nulled here, because the clicks-only views were never stored on the target.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.right = null;
    }
}
