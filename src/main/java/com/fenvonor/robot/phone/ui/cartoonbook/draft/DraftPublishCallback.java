/*
 * Completes a draft submit. When the status update succeeds, it drops the row from the draft list.
 * It then sends a custom RecordCartoon message carrying a cartoon_record_add record to the
 * engine's current group. A failed request shows a toast, while a reply that is not a success does
 * nothing.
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

class DraftPublishCallback implements TaskCallback<Response> {
    final  DraftListFragment fragment;
    final  BaseDraftItemListFragment.MyListView.ViewHolder holder;

    DraftPublishCallback(final DraftListFragment fragment, final BaseDraftItemListFragment.MyListView.ViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void taskOk(final String s, final Response response) {
        if (response.isSuccess()) {
            this.fragment.removeItem(this.holder);
            // The add record carries null where the revoke path's remove record carries the book
            // name.
            final CartoonManager.SyncCartoonRecord syncCartoonRecord = new CartoonManager.SyncCartoonRecord("cartoon_record_add", null);
            IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.RecordCartoon, GsonHelper.toJson(syncCartoonRecord), ServiceLocator.getEngine().getGroupId(), null);
        }
    }

    @Override
    public void taskFail(final String s, final int n, final Object o) {
        ToastUtil.show("提交失败");
    }
}
