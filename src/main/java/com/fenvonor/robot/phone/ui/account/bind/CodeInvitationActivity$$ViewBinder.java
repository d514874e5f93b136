package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Wires CodeInvitationActivity. Every id must exist in the layout, otherwise findRequiredView
 * fails.
 */
public class CodeInvitationActivity$$ViewBinder<T extends CodeInvitationActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689826, "field 'etCode'");
        target.etCode = finder.castView(view, 2131689826, "field 'etCode'");
        view = finder.findRequiredView(source, 2131689942, "field 'title'");
        target.title = finder.castView(view, 2131689942, "field 'title'");
        // The done button calls the no-argument onClick(), which reads the code field itself.
        view = finder.findRequiredView(source, 2131689827, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, 2131689941, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Clears the fields only. The listeners are left on the views.
     */
    @Override public void unbind(T target) {
        target.etCode = null;
        target.title = null;
    }
}
