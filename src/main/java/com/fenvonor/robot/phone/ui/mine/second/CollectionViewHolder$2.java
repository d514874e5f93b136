package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Intent;
import android.view.View;

import com.fenvonor.robot.phone.business.data.immessage.ChatMsg;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.im.ChatDActivity;

/**
 * On tap, opens ChatDActivity for msg, which is passed through IntentExtras.
 */
class CollectionViewHolder$2 implements View.OnClickListener {
    final CollectionViewHolder holder;
    final ChatMsg msg;

    CollectionViewHolder$2(CollectionViewHolder holder, ChatMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View paramView)
    {
        // The intent is started from the adapter's context, which therefore has to be able to
        // start activities.
        Intent localIntent = new Intent(this.holder.adapter.context, ChatDActivity.class);
        IntentExtras.put(localIntent, this.msg);
        this.holder.adapter.context.startActivity(localIntent);
    }
}
