package com.fenvonor.robot.phone.ui.mine.second;

import com.fenvonor.robot.app.util.LoadMoreListener;

class CollectionBookActivity$1 implements LoadMoreListener {
  final CollectionBookActivity activity;

  CollectionBookActivity$1(CollectionBookActivity collectionBookActivity) {
    this.activity = collectionBookActivity;
  }

  @Override
  public void onLoadMore(int count, int page) {
    // Page 0 is already loaded by onResume after it clears the list, so it is skipped here to
    // avoid a second copy.
    if (page != 0) {
      this.activity.loadCollectBooks(count, page);
    }
  }
}
