/*
 * Handles the server reply to an owner transfer, reaching the transfer screen through the listener
 * chain back to the adapter's activity. On success it shows the reply's desc and stores a notice
 * naming the new owner in the group's local messages. It then sets the local role to 1, hides
 * loading, hands the activity to AccountManager2, and only then sends the same notice to the group
 * over IM. A failed reply or a failed task hides loading and shows a retry message.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.DBOperation;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;

class TransferResultCallback implements TaskCallback {
    final TransferConfirmListener parent;

    TransferResultCallback(TransferConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void taskOk(String url, Object result) {
        onTransferResult(url, (Response) result);
    }

    public void onTransferResult(String url, Response<?> response) {
        if (response.isSuccess()) {
            parent.parent.holder.adapter.activity.showError(response.desc + "");
            // The chosen member's relation and mobile fill the notice, so the local copy and the
            // IM message carry the same text.
            String msg = String.format("%s（%s）成为了家庭圈的管理员", parent.parent.bean.relation, parent.parent.bean.mobile);
            saveTransferMessage(msg);
            IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.TransferOwner, msg, ServiceLocator.getEngine().getGroupId(), new TransferMsgCallback(this));
        } else {
            onTransferFailed();
        }
    }

    /**
     * Runs before the IM send, so the local notice, role change and owner handling neither wait
     * for nor depend on that send.
     */
    private void saveTransferMessage(final String msg) {
        DBOperation.use().importSingleMsg(ServiceLocator.getEngine().getGroupId(), new MsgBean(MsgBean.Type.TransferOwner, ServiceLocator.getEngine().getUserId(), msg, ServiceLocator.getEngine().getGroupId(), true));
        // The role changes locally right after the server accepts; no further request is made
        // here.
        ServiceLocator.getEngine().setRole(1);
        parent.parent.holder.adapter.activity.hideLoading();
        AccountManager2.getInstance().onOwnerTransferred(parent.parent.holder.adapter.activity);
    }

    private void onTransferFailed() {
        parent.parent.holder.adapter.activity.hideLoading();
        parent.parent.holder.adapter.activity.showError("移交失败，请稍后重试");
    }

    @Override
    public void taskFail(String url, int error, Object result) {
        onTransferFailed();
    }
}
