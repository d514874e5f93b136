/*
 * Wires DraftItemListActivity's views and click handlers from its inflated layout. bind looks up
 * each view by id and stores the two tab labels and the right icon in the activity's fields. It
 * routes taps on both tabs and the back button to the matching activity methods through debouncing
 * listeners. unbind clears only the stored fields; the back button is never stored, so there is
 * nothing of it to clear.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class DraftItemListActivity$$ViewBinder<T extends DraftItemListActivity> implements ViewBinder<T>
{
    @Override
    public void bind(final Finder finder, final T t, final Object o) {
        // The description string goes into the error raised when this id is missing from the
        // layout.
        final View view = (View)finder.findRequiredView(o, R.id.tvDraftSubmit, "field 'tvDraftSubmit' and method 'onSubmitClick'");
        t.tvDraftSubmit = finder.<TextView>castView(view, R.id.tvDraftSubmit, "field 'tvDraftSubmit'");
        // Debouncing keeps a rapid double tap from running the tab handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                t.onSubmitClick(view);
            }
        });
        final View view2 = (View)finder.findRequiredView(o, R.id.tvDraftDraft, "field 'tvDraftDraft' and method 'onDraftClick'");
        t.tvDraftDraft = finder.<TextView>castView(view2, R.id.tvDraftDraft, "field 'tvDraftDraft'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                t.onDraftClick(view);
            }
        });
        // The right icon is bound as a field only and gets no click handler.
        t.rightIcon = finder.<ImageView>castView((View)finder.findRequiredView(o, R.id.draft_box_rightIcon, "field 'rightIcon'"), R.id.draft_box_rightIcon, "field 'rightIcon'");
        ((View)finder.findRequiredView(o, R.id.draft_box_back_btn, "method 'goBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                t.goBack(view);
            }
        });
    }

    @Override
    public void unbind(final T t) {
        t.tvDraftSubmit = null;
        t.tvDraftDraft = null;
        t.rightIcon = null;
    }
}
