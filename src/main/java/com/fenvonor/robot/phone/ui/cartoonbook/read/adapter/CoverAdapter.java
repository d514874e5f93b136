/*
 * Shows cover entries with their names and images in a RecyclerView and reports taps to an
 * OnCardClickListener. Each bind loads the image through Glide at a fixed 100 by 200 dp target and
 * attaches a click handler for that position. CoverViewHolder only looks up the views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.bumptech.glide.Glide;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;

import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter {
    List<ImageFengmianInfo.FengmianInfo> covers;
    Context context;
    TextView titleView;
    OnCardClickListener clickListener;

    public void setClickListener(OnCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CoverAdapter(List<ImageFengmianInfo.FengmianInfo> covers, Context context, TextView view) {
        this.covers = covers;
        this.context = context;
        this.titleView = view;
    }

    public CoverViewHolder createCoverViewHolder(@NonNull ViewGroup parent, int viewType) {
        View coverItemView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_cover_items,
                null);
        return new CoverViewHolder(this, coverItemView);

    }

    public void bindCoverViewHolder(@NonNull CoverViewHolder holder, final int position) {
        // A null entry is skipped, so the cell keeps whatever the holder showed before.
        if (covers != null && covers.get(position) != null) {
            final ImageFengmianInfo.FengmianInfo info = covers.get(position);
            holder.title.setText(info.getName());
            Glide.with(holder.title.getContext())
                    .load(info.getImage())
                    .override(DpToPx(context, 100), DpToPx(context, 200))
                    .fitCenter()
                    .placeholder(R.drawable.bg_card_item)
                    .error(R.drawable.bg_card_item)
                    .into(holder.cover);
            // Set on every bind, replacing the previous handler, and it captures this position, so
            // the reported index matches the cover last bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCardClick(covers.get(position).getName(), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // covers must not be null here.
        return covers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCoverViewHolder((CoverViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCoverViewHolder(parent, viewType);
    }

    public int DpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 100 dp at density 2.625 is
        // 262.5 + 0.5 = 263.
        return (int) (dpValue * scale + 0.5f);
    }
}
