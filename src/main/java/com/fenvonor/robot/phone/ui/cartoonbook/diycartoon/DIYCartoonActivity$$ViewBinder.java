/*
 * Binds the activity's title, right text button and right image button from a Finder lookup, and
 * attaches debounced click listeners that forward to the activity's showGuide and back methods.
 * bind must run before any of the three fields is read. unbind clears those fields but leaves the
 * listeners on their views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class DIYCartoonActivity$$ViewBinder<T extends DIYCartoonActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Each lookup passes a description naming the field or method, which ButterKnife puts into
        // its error message when a required view is missing.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.rightBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_button, "field 'rightBtn'"), R.id.right_button, "field 'rightBtn'");
        // One lookup serves both the rightIBtn field and the click listener, so the description
        // names both.
        View view = (View) finder.findRequiredView(source, R.id.rightI_btn, "field 'rightIBtn' and method 'showGuide'");
        target.rightIBtn = (ImageView) finder.castView(view, R.id.rightI_btn, "field 'rightIBtn'");
        view.setOnClickListener(new ShowGuideClick(this, target));
        ((View) finder.findRequiredView(source, R.id.back_btn, "method 'back'")).setOnClickListener(new BackClick(this, target));
    }

    /**
     * Only the three view fields are nulled here; the click listeners set in bind stay on their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.rightBtn = null;
        target.rightIBtn = null;
    }

    /**
     * Debounced listener that passes the clicked view on to showGuide on the bound activity.
     */
    static class ShowGuideClick extends DebouncingOnClickListener {
        final DIYCartoonActivity$$ViewBinder binder;
        final DIYCartoonActivity target;

        ShowGuideClick(DIYCartoonActivity$$ViewBinder binder, DIYCartoonActivity target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.showGuide(view);
        }
    }

    /**
     * Debounced listener for the back view; it calls back, which ignores the clicked view.
     */
    static class BackClick extends DebouncingOnClickListener {
        final DIYCartoonActivity$$ViewBinder binder;
        final DIYCartoonActivity target;

        BackClick(DIYCartoonActivity$$ViewBinder binder, DIYCartoonActivity target) {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.back();
        }
    }
}
