/*
 * Adapter for the habit alarm list, backed by the activity's alarmList and bound by position
 * through HabitViewHolder. Even positions use the long item layout and odd ones the short layout;
 * position 3 gives type 1 and the short layout, so rows alternate. getItemCount reads alarmList
 * directly, so the adapter has to be notified whenever that list changes.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;

class HabitAdapter extends RecyclerView.Adapter {
    final HabitActivity activity;
    private final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((HabitViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.activity.alarmList.size();
    }

    public HabitAdapter(HabitActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public HabitViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = View.inflate(this.context, R.layout.view_item_long_layout, null);
        } else {
            view = View.inflate(this.context, R.layout.view_item_short_layout, null);
        }

        return new HabitViewHolder(this,view);
    }


    // alternates the two item layouts
    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    public void bindHolder(HabitViewHolder holder, int position) {
        holder.bind(position);
    }

}
