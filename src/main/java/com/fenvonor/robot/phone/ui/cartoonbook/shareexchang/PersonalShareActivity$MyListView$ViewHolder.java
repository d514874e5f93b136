package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Holds the views of one comment row. The fields are filled by ButterKnife.bind in the constructor
 * and are usable only after it runs.
 */
class PersonalShareActivity$MyListView$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(2131690689)
    TextView tvcommentuser;
    @Bind(2131690690)
    TextView tvcommenttime;
    @Bind(2131689778)
    TextView tvcomment;
    @Bind(2131689799)
    ImageView anchorhead;
    @Bind(2131689800)
    ImageView anchorheadV;
    @Bind(2131690691)
    LinearLayout commentlayout;
    @Bind(2131690687)
    RelativeLayout layout;
    final PersonalShareActivity$MyListView listView;

    PersonalShareActivity$MyListView$ViewHolder(PersonalShareActivity$MyListView listView, View itemView) {
        super(itemView);
        this.listView = listView;
        ButterKnife.bind(this, itemView);
    }
}
