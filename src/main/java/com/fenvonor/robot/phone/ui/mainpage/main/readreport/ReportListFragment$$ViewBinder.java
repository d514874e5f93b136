/*
 * Connects ReportListFragment's list, title bar and title fields to its inflated layout and routes
 * the back button through BackClick to back(). unbind nulls the three fields, and
 * ReportListFragment.onDestroyView triggers it through ButterKnife.unbind.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ReportListFragment$$ViewBinder<T extends ReportListFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Each required lookup fails with the field name in its message if the layout lacks that
        // id.
        target.rvBaseItemList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_base_item_list, "field 'rvBaseItemList'"), R.id.rv_base_item_list, "field 'rvBaseItemList'");
        target.titeleBar = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titeleBar'");
        target.titele = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titele'"), R.id.title, "field 'titele'");
        ((View) finder.findRequiredView(source, R.id.iv_publish_cancel_small, "method 'back'")).setOnClickListener(new BackClick(this, target));
    }

    @Override
    public void unbind(T target) {
        target.rvBaseItemList = null;
        target.titeleBar = null;
        target.titele = null;
    }

    /**
     * Debounced, so repeat taps that arrive before the previous one is handled are dropped; the
     * listener stays on the view after unbind.
     */
    static class BackClick extends DebouncingOnClickListener {
        final ReportListFragment$$ViewBinder binder;
        final ReportListFragment target;

        BackClick(ReportListFragment$$ViewBinder binder, ReportListFragment target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.back();
        }
    }
}
