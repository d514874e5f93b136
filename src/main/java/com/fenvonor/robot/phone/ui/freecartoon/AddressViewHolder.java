/*
 * Caches the child views of one address row so that AddressAdapter's bind step can show, hide and
 * fill them without repeating lookups. The constructor resolves each view once by ID from the
 * inflated address_item layout; the layout must contain all of these IDs with matching widget
 * types, or the casts fail.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.huidu.R;

class AddressViewHolder extends RecyclerView.ViewHolder {

    final AddressAdapter adapter;
    /**
     * These fields are package-private, so AddressAdapter in the same package reads them directly.
     */
    TextView deleteText;
    ImageView deleteView;
    RelativeLayout selectLayout;
    RelativeLayout addLayout;
    TextView addressView;
    TextView mobileView;
    TextView receiverView;
    ImageView defaultIcon;
    ImageView editView;

    public AddressViewHolder(AddressAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        addressView = (TextView) itemView.findViewById(R.id.address);
        mobileView = (TextView) itemView.findViewById(R.id.mobile);
        receiverView = (TextView) itemView.findViewById(R.id.receiver);
        defaultIcon = (ImageView) itemView.findViewById(R.id.default_address);
        editView = (ImageView) itemView.findViewById(R.id.edit_address);
        addLayout = (RelativeLayout) itemView.findViewById(R.id.add_address);
        selectLayout = (RelativeLayout) itemView.findViewById(R.id.select_address);
        deleteView = (ImageView) itemView.findViewById(R.id.delete);
        deleteText = (TextView) itemView.findViewById(R.id.delete_text);
    }
}
