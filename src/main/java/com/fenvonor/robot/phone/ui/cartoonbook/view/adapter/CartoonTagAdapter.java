package com.fenvonor.robot.phone.ui.cartoonbook.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

import java.util.List;

/**
 * Row of sub-tag labels. The selected tag is drawn in the highlight colour; a tap selects the tag
 * and reports its position to the listener.
 */
public class CartoonTagAdapter extends RecyclerView.Adapter<CartoonTagAdapter.TagHolder> {
    private Context context;
    private List<String> tags;
    private int selectedPosition = 0;
    private TagClickListener listener;

    public CartoonTagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.selectab_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, final int position) {
        holder.tagView.setText(tags.get(position));
        holder.tagView.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.color_ea9829 : R.color.color_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TextView tagView;

        TagHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tv_normal_checked);
        }
    }
}
