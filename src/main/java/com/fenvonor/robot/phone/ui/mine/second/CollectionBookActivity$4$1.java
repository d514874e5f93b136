package com.fenvonor.robot.phone.ui.mine.second;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.TaskCallback;

/**
 * Result handler for deleting a collected book. The row is removed only when the response reports
 * success; any other outcome leaves the list unchanged.
 */
class CollectionBookActivity$4$1 implements TaskCallback {
  final CollectionBookActivity$4 listener;

  CollectionBookActivity$4$1(CollectionBookActivity$4 collectionBookActivity$4) {
    this.listener = collectionBookActivity$4;
  }

  @Override
  public void taskOk(String taskName, Object para) {
    this.handleDeleteResult(taskName, ((Response)para));
  }

  public void handleDeleteResult(String taskName, Response para) {
    if (para.isSuccess()) {
      this.listener.activity.removeItem(this.listener.holder);
    }
  }

  @Override
  public void taskFail(String taskName, int errno, Object para) {
  }
}
