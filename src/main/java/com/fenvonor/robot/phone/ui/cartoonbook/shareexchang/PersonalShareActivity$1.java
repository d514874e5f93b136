package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.util.LoadMoreListener;

/**
 * Load-more hook for the comment list.
 */
class PersonalShareActivity$1 implements LoadMoreListener {
    final PersonalShareActivity activity;

    PersonalShareActivity$1(PersonalShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int pagesize, int page) {
        // The listener gives (pagesize, page) but loadComments takes (page, pageSize), so the
        // order is swapped here.
        this.activity.loadComments(page, pagesize, false);
    }
}
