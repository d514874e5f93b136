/*
 * Fills a read-report row holder's picker, count and date fields from its item view by id, and
 * unbind sets the three fields back to null.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;

public class ReadReportActivity$ReadreportAdapter$ViewHolder$$ViewBinder<T extends ReadReportActivity.ReadreportAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each lookup fails, naming the field, if the row layout lacks the id, so ViewHolder can
        // safely call list.setupForListItem right after binding.
        target.list = (HorizontalPickerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.readSum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.read_sum, "field 'readSum'"), R.id.read_sum, "field 'readSum'");
        target.readDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.read_date, "field 'readDate'"), R.id.read_date, "field 'readDate'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        target.readSum = null;
        target.readDate = null;
    }
}
