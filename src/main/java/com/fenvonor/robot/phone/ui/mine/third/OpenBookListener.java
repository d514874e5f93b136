/*
 * Opens the book page for a push message row: the row position comes from the clicked view's tag,
 * the message is marked read and saved, then OtherAnchorActivity starts with its book and author
 * ids.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.text.TextUtils;
import android.view.View;

import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.OtherAnchorActivity;

class OpenBookListener implements View.OnClickListener {
    final MessageViewHolder holder;

    OpenBookListener(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object tag=v.getTag();
        // A tag that is not an Integer makes the click do nothing.
        if(tag instanceof Integer){
            int position= (int) tag;
            PushMsgExtras.PushMsgExtra extra = holder.adapter.activity.msgExtras.getMsgs().get(position);
            extra.setRead(true);//设置为已读状态
            ServiceLocator.getEngine().saveJpushMsg(holder.adapter.activity.msgExtras,extra.getType());
            // Both ids must be non-empty to navigate; the read flag has already been saved either
            // way, so an old message without ids still becomes read.
            if(!TextUtils.isEmpty(extra.getAuthorid())&&!TextUtils.isEmpty(extra.getBookid())){
                OtherAnchorActivity.startWithTexts(holder.adapter.activity,extra.getBookid(),extra.getAuthorid());
            }else {
                ToastUtil.show("这个消息时间久远,找不到确切消息了...");
            }
        }

    }
}
