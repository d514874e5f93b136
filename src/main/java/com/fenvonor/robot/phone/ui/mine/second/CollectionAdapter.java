/*
 * Feeds a RecyclerView from the hosting activity's messages list. Each row is inflated from the
 * collection item layout, and the holder fills it by position.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;

class CollectionAdapter extends RecyclerView.Adapter<CollectionViewHolder> {

    final CollectionActivity activity;
    final Context context;

    public CollectionAdapter(CollectionActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is passed to each holder, so the holder can reach the activity and
        // context when it binds a row.
        return new CollectionViewHolder(this,View.inflate(context, R.layout.item_collaction_content, null));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the activity's list on every call, so the rows follow that list
        // directly; the list must be non-null once the adapter is attached.
        return activity.messages.size();
    }
}
