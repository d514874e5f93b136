/*
 * Connects the invite-code screen's layout to CodeInvitationActivity. bind stores the code input
 * and the title in the target's fields. It sends tv_done clicks to the no-argument onClick() and
 * back clicks to back(). unbind clears the two fields.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class CodeInvitationActivity$$ViewBinder<T extends CodeInvitationActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The no-argument onClick receives no view, so tv_done needs no id check on the target's
        // side.
        view = finder.findRequiredView(source, R.id.tv_done, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Only the two field views are released, and their click listeners stay in place.
     */
    @Override public void unbind(T target) {
        target.etCode = null;
        target.title = null;
    }
}
