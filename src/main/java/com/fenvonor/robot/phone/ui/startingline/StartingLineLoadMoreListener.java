/*
 * Fetches the requested page from CartoonManager when the list asks for more items and hands the
 * result to StartingLineLoadMoreCallback. Page 0 is never requested here, since the list's first
 * items come from the intent.
 */
package com.fenvonor.robot.phone.ui.startingline;

import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;

class StartingLineLoadMoreListener implements LoadMoreListener {
  final StartingLineListActivity activity;

  StartingLineLoadMoreListener(StartingLineListActivity target) {
    this.activity = target;
  }

  @Override
  public void onLoadMore(int size, int page) {
    if (page != 0) {
      CartoonManager.getInstance().getStartingLine(page, size, new StartingLineLoadMoreCallback(this));
    }
  }
}
