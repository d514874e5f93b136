/*
 * Connects ReadReportActivity's @Bind fields and its back-button handler to the inflated views.
 * bind looks up each required view by id, casts it and stores it in the activity, and unbind
 * clears those fields again. A click on the back button reaches goBack through GoBackClick.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ReadReportActivity$$ViewBinder<T extends ReadReportActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the field when the layout lacks the id, so
        // a missing view shows up at bind time and not as a later null.
        target.rvBaseItemList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_base_item_list, "field 'rvBaseItemList'"), R.id.rv_base_item_list, "field 'rvBaseItemList'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // titlebar is kept as a plain View, so no cast is needed.
        target.titlebar = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        ((View) finder.findRequiredView(source, R.id.iv_publish_cancel_small, "method 'goBack'")).setOnClickListener(new GoBackClick(this, target));
    }

    @Override
    public void unbind(T target) {
        target.rvBaseItemList = null;
        target.title = null;
        target.titlebar = null;
    }

    /**
     * Being a DebouncingOnClickListener, it drops repeat taps that arrive before the previous one
     * is handled.
     */
    static class GoBackClick extends DebouncingOnClickListener {
        final ReadReportActivity$$ViewBinder binder;
        final ReadReportActivity target;

        GoBackClick(ReadReportActivity$$ViewBinder binder, ReadReportActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.goBack(view);
        }
    }
}
