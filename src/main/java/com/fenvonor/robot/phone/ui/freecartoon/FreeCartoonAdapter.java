/*
 * Turns invite results into rows built from the friend_item layout, with ResultViewHolder holding
 * each row's views. On bind, only the name text is filled; the icon and extra views that the
 * holder looks up are left as the layout defines them.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;

import java.text.DecimalFormat;

class FreeCartoonAdapter extends RecyclerViewWrapper<InvitecodeResult> {

    final FreeCartoonActivity activity;

    public FreeCartoonAdapter(FreeCartoonActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_item, parent, false);
        return new ResultViewHolder(this, itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, InvitecodeResult item) {
        // The cast relies on createViewHolder returning a ResultViewHolder for every row.
        ResultViewHolder viewHolder = (ResultViewHolder) holder;
        viewHolder.nameView.setText(item.name);
        DecimalFormat df2 = new DecimalFormat("0.00");
    }
}
