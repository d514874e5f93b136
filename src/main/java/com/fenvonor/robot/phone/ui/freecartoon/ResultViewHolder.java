/*
 * Holds the name, icon and extra views of one row for FreeCartoonAdapter, found once by ID in the
 * constructor; the inflated layout must provide bookname, icon and extra with these widget types.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.huidu.R;

class ResultViewHolder extends RecyclerView.ViewHolder {

    final FreeCartoonAdapter adapter;
    TextView nameView;
    ImageView iconView;
    TextView extraView;

    public ResultViewHolder(FreeCartoonAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.bookname);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        extraView = (TextView) itemView.findViewById(R.id.extra);
    }
}
