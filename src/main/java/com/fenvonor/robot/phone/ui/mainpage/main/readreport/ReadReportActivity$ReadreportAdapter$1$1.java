package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;

/**
 * Opens the cartoon detail for the tapped record. The position is fixed when the row is bound, and
 * the record is read from recordList by that index when the click happens.
 */
class ReadReportActivity$ReadreportAdapter$1$1 implements View.OnClickListener {
    final ReadReportActivity$ReadreportAdapter$1 itemAdapter;
    final int position;

    ReadReportActivity$ReadreportAdapter$1$1(ReadReportActivity$ReadreportAdapter$1 readReportActivity$ReadreportAdapter$1, int i) {
        this.itemAdapter = readReportActivity$ReadreportAdapter$1;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        CartoonDetailActivity.startWithId(this.itemAdapter.adapter.context, ((CartoonSetRecommend) this.itemAdapter.recordList.get(this.position)).bookid, ((CartoonSetRecommend) this.itemAdapter.recordList.get(this.position)).image);
    }
}
