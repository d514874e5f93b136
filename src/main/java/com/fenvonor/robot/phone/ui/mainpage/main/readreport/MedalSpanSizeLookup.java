/*
 * Gives a full row of the medal grid to each section title item.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.GridLayoutManager;

class MedalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MyMedalActivity activity;

    MedalSpanSizeLookup(MyMedalActivity activity) {
        this.activity = activity;
    }

    // section title items span the whole row
    @Override
    public int getSpanSize(int position) {
        // 3 equals the grid's span count; with a single section, firstSectionEnd is one past the
        // last index, so only position 0 gets a full row.
        return position == 0 || position == this.activity.firstSectionEnd ? 3 : 1;
    }
}
