/*
 * Receives a fetched page of starting-line items and appends it to the list adapter when the
 * response reports success; failures and unsuccessful responses change nothing.
 */
package com.fenvonor.robot.phone.ui.startingline;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.fenvonor.robot.phone.core.TaskCallback;

class StartingLineLoadMoreCallback implements TaskCallback {
  final StartingLineLoadMoreListener listener;

  StartingLineLoadMoreCallback(StartingLineLoadMoreListener listener) {
    this.listener = listener;
  }
  @Override
  public void taskOk(String action,Object data) {
  // This fails with ClassCastException if the task delivers something other than a Response.
  handleResponse(action,(Response<StartingLineResult>)data);
  }


    public void handleResponse(String action, Response<StartingLineResult> resp) {
        if (resp.isSuccess()) {
            this.listener.activity.adapter.addPageWithHeaders(resp.result.audiolist);
        }
    }

  @Override
  public void taskFail(String action,int status,Object data) {
  }
}
