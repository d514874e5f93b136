/*
 * Holds one row of the member list and binds it by position to the activity's members list,
 * showing the relation text and the avatar with the circle image as fallback.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.phone.R;

public class RelationViewHolder extends RecyclerView.ViewHolder {

    final TransferOwnerAdapter adapter;
    private final ImageView avatarView;
    private final TextView relationView;

    public RelationViewHolder(TransferOwnerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = (ImageView) itemView.findViewById(R.id.avatarImg);
        relationView = (TextView) itemView.findViewById(R.id.relationView);
    }

    /**
     * A new click listener is attached on each bind, so a recycled row's click always refers to
     * the member bound last, not to the one the row first showed.
     */
    public void bind(int position) {
        RelationBean bean = adapter.activity.members.get(position);
        relationView.setText(bean.relation);
        adapter.activity.loadAvatar(bean.image, avatarView, R.mipmap.auniond_bb_circle);
        itemView.setOnClickListener(new RelationItemClickListener(this, bean));
    }
}
