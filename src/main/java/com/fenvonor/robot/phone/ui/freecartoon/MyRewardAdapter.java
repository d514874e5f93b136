/*
 * Lists invite reward entries, each an InvitecodeInfoResult.Detail, through RecyclerViewWrapper
 * hooks. createViewHolder inflates the reward row into a MyRewardViewHolder. bindViewHolder styles
 * the row by the entry's status flag. A claimed entry gets the claimed colours, a white background
 * and a static icon. An unclaimed entry gets grey text, a tinted background and a fetch icon that
 * opens CartoonSelectActivity.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;

class MyRewardAdapter extends RecyclerViewWrapper<InvitecodeInfoResult.Detail> {

    final MyRewardActivity activity;

    public MyRewardAdapter(final MyRewardActivity activity, final Context context, final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override protected RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reward_item, parent, false);
        return new MyRewardViewHolder(this, view);
    }

    @Override protected void bindViewHolder(final RecyclerView.ViewHolder holder, final InvitecodeInfoResult.Detail detail) {
        final MyRewardViewHolder rewardHolder = (MyRewardViewHolder) holder;

        rewardHolder.mobileText.setText(detail.mobile);

        // Both branches set the same text, colours, background, icon and listener, because holders
        // are reused across rows and any property left unset would keep the previous row's value.
        if (detail.status) {
            rewardHolder.statusText.setText("已领取");
            rewardHolder.statusText.setTextColor(activity.getResources().getColor(R.color.color_obtained));
            rewardHolder.mobileText.setTextColor(activity.getResources().getColor(R.color.color_obtained));
            rewardHolder.container.setBackgroundColor(Color.WHITE);

            ServiceLocator.getImageManager(context).load(Integer.valueOf(R.drawable.bg_item_reward_got)).into(rewardHolder.statusIcon);
            // Removing the listener stops a holder that last showed an unclaimed entry from still
            // opening the selection screen.
            rewardHolder.statusIcon.setOnClickListener(null);
        } else {
            rewardHolder.statusText.setText("未领取");
            rewardHolder.statusText.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
            rewardHolder.mobileText.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
            rewardHolder.container.setBackgroundColor(activity.getResources().getColor(R.color.color_reward_unreceived));

            ServiceLocator.getImageManager(context).load(Integer.valueOf(R.drawable.btn_fetch)).into(rewardHolder.statusIcon);
            // Each bind installs a new listener that captures this row's detail, so a click uses
            // the invite id of the entry currently shown together with the activity's info.
            rewardHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartoonSelectActivity.start(activity, activity.info, detail.inviteid);
                }
            });
        }
    }

}
