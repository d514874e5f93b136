package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;

/**
 * Holds one day row of the read report.
 */
class ReadReportActivity$ReadreportAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(2131690451) HorizontalPickerView list;
    @Bind(2131690572) TextView readDate;
    @Bind(2131690573) TextView readSum;
    final ReadReportActivity$ReadreportAdapter adapter;

    /**
     * init() must come after ButterKnife.bind, because list stays null until binding assigns it.
     */
    ReadReportActivity$ReadreportAdapter$ViewHolder(ReadReportActivity$ReadreportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        this.list.setupForListItem();
    }
}
