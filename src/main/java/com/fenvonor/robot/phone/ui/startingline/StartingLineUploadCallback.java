/*
 * Handles the result of uploading one listen record. On a successful response it drops that record
 * from the activity's in-memory list and from the stored JSON. On any failure it only logs, so the
 * record stays in memory and onDestroy saves it again.
 */
package com.fenvonor.robot.phone.ui.startingline;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ListenDataAction;
import com.fenvonor.robot.phone.core.TaskCallback;

class StartingLineUploadCallback implements TaskCallback {
  final StartingLineListActivity activity;
  final ListenDataAction.ListenDataBean dataBean;
  StartingLineUploadCallback(StartingLineListActivity activity, ListenDataAction.ListenDataBean dataBean) {
    this.activity = activity;
    this.dataBean = dataBean;
  }
  @Override
  public void taskOk(String action,Object data) {
  handleResponse(action,(Response)data);
  }

    public void handleResponse(String action, Response resp) {
        if (resp.isSuccess()) {
            // Removes the first list element equal to the bean that was uploaded.
            activity.listenData.records.remove(dataBean);
            Logger.info(StartingLineListActivity.TAG, "上传成功");
            // A failure while rewriting the stored JSON is logged and swallowed, so the in-memory
            // removal stands even if storage still holds the record.
            try {
                activity.removeListenDataFromCache(dataBean);
            } catch (Exception e) {
                Logger.info(StartingLineListActivity.TAG, "删除发生问题");
                e.printStackTrace();
            }
        } else {
            Logger.error(StartingLineListActivity.TAG, "上传失败" + resp.toString());
        }
    }

  @Override
  public void taskFail(String action,int status,Object data) {
  Logger.error(StartingLineListActivity.TAG, "上传失败" + data + " httpStatus: " + status);
  }
}
