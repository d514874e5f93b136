/*
 * Handles the reply to a delete request: it always hides the loading dialog, then on success
 * reloads the selected tag's list and sends a custom IM message of type DIYCartoonDel to the
 * engine's group. A service-level failure shows resp.desc, and a transport failure shows a generic
 * network-error toast.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * 删除DIY绘本后刷新书架并发送删除同步消息
 */
class BookShelfFragment$3 implements TaskCallback {
    final BookShelfFragment fragment;

    BookShelfFragment$3(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void taskOk(String requestCode, Object response) {
        handleSyncResult(requestCode, (Response) response);
    }

    public void handleSyncResult(String requestCode, Response resp) {
        DialogHelper.getDialogFactory().hideLoading();
        if (resp.isSuccess()) {
            // The reload is requested before the sync message is sent, and neither happens on
            // failure.
            fragment.refreshByTag(fragment.selectedTag);
            // The message body is a SyncDIYCartoonRecord built with the fixed key
            // cartoon_record_diy_del and turned into JSON by GsonHelper.
            String toJson2 = GsonHelper.toJson(new CartoonManager.SyncDIYCartoonRecord("cartoon_record_diy_del"));
            IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.DIYCartoonDel, toJson2, ServiceLocator.getEngine().getGroupId(), null);
            return;
        }
        ToastUtil.show(resp.desc);
    }

    @Override
    public void taskFail(String requestCode, int errorCode, Object response) {
        ToastUtil.show("网络出现了未知问题...");
        DialogHelper.getDialogFactory().hideLoading();
    }
}
