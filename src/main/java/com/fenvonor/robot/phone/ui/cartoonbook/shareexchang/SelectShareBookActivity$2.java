package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.util.log.Logger;

import java.util.List;

/**
 * Callback for one book request. reset is fixed when the request is made: true for a tab's first
 * page, false for load-more.
 */
class SelectShareBookActivity$2 implements ParamTaskCallback {
  final SelectShareBookActivity activity;
  final boolean reset;

  SelectShareBookActivity$2(SelectShareBookActivity activity, boolean reset) {
    this.activity = activity;
    this.reset = reset;
  }

  @Override public void taskFail(String reqId, Object req, int status, Object data) {
    onBooksFailed(reqId, (Request) req, status, data);
  }

  @Override public void taskOk(String reqId, Object req, Object resp) {
    onBooksLoaded(reqId, (Request) req, (Response<MyBookResult>) resp);
  }

  public void onBooksLoaded(String reqId, Request req, Response<MyBookResult> resp) {
    activity.noBooks.setVisibility(View.GONE);
    DialogHelper.getDialogFactory().dismissProgress();
    if (req.actiondata != null) {
      // Results are cached under the tab the request was made for, taken from its action status,
      // not under currentTab.
      Integer tab = ((MyBookAction) req.actiondata).status;
      if (tab != null) {
        List<MyBookResult.Book> books = activity.booksByTab.get(tab);
        // An empty cached list is replaced rather than appended to.
        if (books == null || books.isEmpty()) {
          activity.booksByTab.put(tab, resp.result.booklist);
        } else {
          books.addAll(resp.result.booklist);
        }
        List<MyBookResult.Book> currentBooks = activity.booksByTab.get(activity.currentTab);
        Logger.logDebug(activity.tag, (currentBooks == null ? 0 : currentBooks.size()) + "");
      }
    }
    // The adapter is fed only on success, while the progress dialog above is dismissed whatever
    // the outcome.
    if (resp.isSuccess() && isForCurrentTab(req)) {
      activity.adapter.addPageWithReset(resp.result.booklist, reset);
    }
  }

  private boolean isForCurrentTab(Request req) {
    if (req.actiondata == null) {
      return true;
    }
    Integer tab = ((MyBookAction) req.actiondata).status;
    return tab == null || tab.equals(activity.currentTab);
  }

  public void onBooksFailed(String reqId, Request req, int status, Object data) {
    // The progress dialog is dismissed on failure too, so it never stays up.
    DialogHelper.getDialogFactory().dismissProgress();
  }
}
