/*
 * Completes a revoke. On success it sends a custom RecordCartoon message with a
 * cartoon_record_remove record naming the book to the current group. It then shows a toast
 * pointing to the draft box and drops the row from the submitted list. A failed request shows a
 * toast, while a reply that is not a success changes nothing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;

class SubmitRevokeCallback implements TaskCallback<Response> {
    final  SubmitRevokeClickListener listener;

    SubmitRevokeCallback(final SubmitRevokeClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void taskOk(final String s, final Response response) {
        if (response.isSuccess()) {
            final CartoonManager.SyncCartoonRecord syncCartoonRecord = new CartoonManager.SyncCartoonRecord("cartoon_record_remove", this.listener.audio.name);
            IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.RecordCartoon, GsonHelper.toJson(syncCartoonRecord), ServiceLocator.getEngine().getGroupId(), null);
            ToastUtil.show("撤销成功,请在草稿箱查看");
            this.listener.fragment.removeItem(this.listener.holder);
        }
    }

    @Override
    public void taskFail(final String s, final int n, final Object o) {
        ToastUtil.show("撤销失败,请稍后重试");
    }
}
