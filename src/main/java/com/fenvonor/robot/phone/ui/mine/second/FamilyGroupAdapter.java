/*
 * Adapter for the family member list. It shows each entry of the activity's familyMembers plus one
 * trailing invite row, and leaves all binding to FamilyMemberViewHolder, which tells the two kinds
 * apart by position.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;

class FamilyGroupAdapter extends RecyclerView.Adapter {
    final FamilyGroupActivity activity;

    FamilyGroupAdapter(FamilyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindMemberHolder((FamilyMemberViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createMemberHolder(parent, viewType);
    }

    public FamilyMemberViewHolder createMemberHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it gets no layout params from the
        // RecyclerView.
        View view = View.inflate(activity, R.layout.view_family_member_item, null);
        return new FamilyMemberViewHolder(this,view);
    }

    public void bindMemberHolder(FamilyMemberViewHolder holder, int position) {
        holder.bind(position);
    }

    // one extra item for the "invite member" entry
    @Override
    public int getItemCount() {
        return activity.familyMembers.size() + 1;
    }




}
