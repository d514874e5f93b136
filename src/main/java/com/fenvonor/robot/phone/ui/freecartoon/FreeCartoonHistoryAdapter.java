/*
 * Shows a list of cartoon applications, one row per ApplyHistoryResult.Cartoons item, by filling
 * three hooks of RecyclerViewWrapper. createViewHolder inflates the history row into a
 * FreeCartoonHistoryViewHolder, and bindViewHolder writes the name, quantity and date into that
 * holder's views. onItemBound also gets the whole list and the position, and uses the item before
 * this one to decide whether the divider shows.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.ApplyHistoryResult;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.DateUtils;

import java.util.List;

class FreeCartoonHistoryAdapter extends RecyclerViewWrapper<ApplyHistoryResult.Cartoons> {

    final FreeCartoonHistoryActivity activity;

    public FreeCartoonHistoryAdapter(final FreeCartoonHistoryActivity activity, final Context context, final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override protected RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_cartoon_history_item, parent, false);
        return new FreeCartoonHistoryViewHolder(this, view);
    }

    @Override protected void bindViewHolder(final RecyclerView.ViewHolder holder, final ApplyHistoryResult.Cartoons cartoon) {
        final FreeCartoonHistoryViewHolder historyHolder = (FreeCartoonHistoryViewHolder) holder;
        // The name goes into an HTML string and only the quantity suffix sits inside the font tag,
        // so for name "A" and quantity 2 the row reads "A x2套" with " x2套" in the accent colour.
        historyHolder.nameText.setText(
            Html.fromHtml(cartoon.name + "<font color=\"#80d9c9\"> x" + cartoon.quantity + "套</font>"));
        historyHolder.timeText.setText(DateUtils.formatMillis(cartoon.time, "yyyy.MM.dd"));
    }

    @Override protected void onItemBound(final RecyclerView.ViewHolder holder, final List<ApplyHistoryResult.Cartoons> list, final int position) {
        final FreeCartoonHistoryViewHolder historyHolder = (FreeCartoonHistoryViewHolder) holder;
        // The divider is only shown where the time differs from the previous item
        if (position != 0) {
            final ApplyHistoryResult.Cartoons cartoons0 = list.get(position - 1);
            final ApplyHistoryResult.Cartoons cartoons1 = list.get(position);
            // The raw time values are compared, not the formatted dates, so two items on the same
            // day with different time values still get a divider between them.
            if (cartoons0.time == cartoons1.time) {
                historyHolder.divider.setVisibility(View.GONE);
            } else {
                historyHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // The first row has no previous item, so its divider is hidden; setting GONE here also
            // clears a VISIBLE state left on a reused holder.
            historyHolder.divider.setVisibility(View.GONE);
        }
    }
}
