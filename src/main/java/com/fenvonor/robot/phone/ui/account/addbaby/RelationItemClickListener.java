/*
 * Opens a confirm dialog for one member row of the transfer list, naming the member's relation and
 * the current user's display name. Confirm goes to TransferConfirmListener and cancel to
 * TransferCancelListener, each given this listener so they can reach its holder and bean.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Dialog;
import android.view.View;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;

class RelationItemClickListener implements View.OnClickListener {
    final RelationViewHolder holder;
    final RelationBean bean;

    RelationItemClickListener(RelationViewHolder holder, RelationBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    private Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog = DialogFactory.createCustomDialog(holder.adapter.activity, "提示",
                String.format("将管理员移交给%s后，您会失去%s的一些权限，确认移交管理员？", bean.relation, ServiceLocator.getEngine().getDisplayName()),
                "确定",
                new TransferConfirmListener(this), "取消", new TransferCancelListener(this));
        dialog.show();
    }

}
