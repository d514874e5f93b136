/*
 * Attaches one debounced click listener each to the QR, number and back views. All three forward
 * to the activity's single onClick, which switches on the view id. No fields are bound, so unbind
 * has nothing to clear.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class VerifyChosenActivity$$ViewBinder<T extends VerifyChosenActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the three views must exist in the source, or findRequiredView fails with the method
     * name in its message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.qr_select, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.number_select, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.back_bottom, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nothing is cleared because bind stores no fields; the listeners stay on the views.
     */
    @Override public void unbind(T target) {}
}
