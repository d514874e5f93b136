/*
 * Holds the views of one history row, looked up by id once in the constructor, so
 * FreeCartoonHistoryAdapter can set the name, date and divider on each bind without searching
 * again.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class FreeCartoonHistoryViewHolder extends RecyclerView.ViewHolder {

    final FreeCartoonHistoryAdapter adapter;

    TextView nameText;
    TextView timeText;
    View divider;

    public FreeCartoonHistoryViewHolder(final FreeCartoonHistoryAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.name_text);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        divider = itemView.findViewById(R.id.divider);
    }
}
