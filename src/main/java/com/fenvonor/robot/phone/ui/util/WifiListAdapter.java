/*
 * Lists Wi-Fi names in the popup that DialogUtil builds. Each row shows one string and hands it to
 * the WifiSelectListener when tapped.
 */
package com.fenvonor.robot.phone.ui.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

class WifiListAdapter extends RecyclerView.Adapter {
    final DialogUtil owner;
    List<String> items = new ArrayList<String>();
    WifiSelectListener listener;

    public WifiListAdapter(DialogUtil dialogUtil,  List microwaveVideoResults, WifiSelectListener listener) {
        this.owner = dialogUtil;
        // Stores the caller's list itself, so changes to it appear after
        // DialogUtil.refreshWifiList.
        items = microwaveVideoResults;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ServiceLocator.getEngine().getContext()).inflate(R.layout.wifi_name_item,parent,false);
        // Rows are DialogUtil.ViewHolder instances, whose constructor binds tvWifiSelect.
        return new DialogUtil.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogUtil.ViewHolder itemHolder = (DialogUtil.ViewHolder) holder;
        itemHolder.tvWifiSelect.setText(items.get(position));

        itemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position this row was bound with. The tap only reports the
                // name and does not close the popup.
                listener.onWifiSelected(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
