/*
 * Opens the share page for a push message row whose position is held in the clicked view's tag,
 * marking the message read and saving the list before ShareShowActivity starts with it.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;

class OpenShareListener implements View.OnClickListener {
    final MessageViewHolder holder;

    OpenShareListener(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object tag=v.getTag();
        if(tag instanceof Integer){
            int position= (int) tag;
            PushMsgExtras.PushMsgExtra extra = holder.adapter.activity.msgExtras.getMsgs().get(position);
            // Only a null entry leads to the toast; the save uses the entry's own type, not the
            // activity's.
            if(extra!=null){
                extra.setRead(true);//设置为已读状态
                ServiceLocator.getEngine().saveJpushMsg(holder.adapter.activity.msgExtras,extra.getType());
                ShareShowActivity.start(holder.adapter.activity,extra);
            }else {
                ToastUtil.show("这个消息时间久远,找不到确切消息了...");
            }
        }

    }
}
