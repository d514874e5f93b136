/*
 * RecyclerView adapter with a single view type that keeps the item list and hands view creation
 * and binding to its RecyclerViewWrapper, calling bindViewHolder and then the onItemBound hook for
 * each position.
 */
package com.fenvonor.robot.app.util;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class WrapperAdapter extends RecyclerView.Adapter {

    final RecyclerViewWrapper wrapper;
    protected List items;

    public void setItems(List items) {
        // Replaces the list reference without notifying; the wrapper keeps its own reference to
        // the old list.
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public WrapperAdapter(RecyclerViewWrapper wrapper, List items) {
        this.wrapper = wrapper;
        this.items = items;
    }

    final void addItems(List newItems) {
        // The start index is read before the append; an empty newItems makes addAll return false,
        // so no notification fires.
        int positionStart = items.size();
        if(items.addAll(newItems)) {
            this.notifyDataSetChanged();
            this.notifyItemRangeInserted(positionStart, newItems.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapper.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapper.bindViewHolder(holder, items.get(position));
        wrapper.onItemBound(holder, items, position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
