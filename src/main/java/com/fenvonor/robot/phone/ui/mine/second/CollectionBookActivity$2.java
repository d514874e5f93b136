package com.fenvonor.robot.phone.ui.mine.second;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class CollectionBookActivity$2 implements TaskCallback {
  final CollectionBookActivity activity;

  CollectionBookActivity$2(CollectionBookActivity collectionBookActivity) {
    this.activity = collectionBookActivity;
  }

  @Override
  public void taskOk(String taskName, Object para) {
    this.handleCollectResult(taskName, ((Response)para));
  }

  /**
   * A null result means the collection is empty, and the empty view replaces the list. Each
   * successful page is appended, so the adapter must be cleared before page 0 is requested.
   */
  public void handleCollectResult(String taskName, Response<BookRecommendResult> para) {
    if (!para.isSuccess()) { } else if (para.result != null) {
      this.activity.noCollect.setVisibility(8);
      this.activity.list.setVisibility(0);
      this.activity.adapter.addPageWithHeaders(((BookRecommendResult)para.result).booklist);
    } else {
      this.activity.noCollect.setVisibility(0);
      this.activity.list.setVisibility(8);
    }

    // Dismissed on every taskOk outcome, including an unsuccessful response.
    DialogHelper.getDialogFactory().dismissLoading();
  }

  @Override
  public void taskFail(String taskName, int errno, Object para) {
    DialogHelper.getDialogFactory().dismissLoading();
  }
}
