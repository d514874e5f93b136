package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.util.LoadMoreListener;

class SelectShareBookActivity$1 implements LoadMoreListener {
  final SelectShareBookActivity activity;

  SelectShareBookActivity$1(SelectShareBookActivity activity) {
    this.activity = activity;
  }

  /**
   * page is ignored. rowCount, the number of rows already shown, is the server offset, and reset
   * is false so results append.
   */
  @Override public void onLoadMore(int page, int rowCount) {
    activity.loadBooks(activity.currentTab,rowCount, false);
  }
}
