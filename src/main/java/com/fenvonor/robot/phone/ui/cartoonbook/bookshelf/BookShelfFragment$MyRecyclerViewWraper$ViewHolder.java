/*
 * Row holder for the bookshelf list, whose annotated view fields are filled by ButterKnife.bind in
 * the constructor through the matching ViewBinder; the wrapper reference ties the row back to its
 * adapter.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

class BookShelfFragment$MyRecyclerViewWraper$ViewHolder extends RecyclerView.ViewHolder {
    final BookShelfFragment$MyRecyclerViewWraper wrapper;
    @Bind({2131690409})
    ImageView ivImgItem;
    @Bind({2131690422})
    ImageView tipNeedRecord;
    @Bind({2131690418})
    FrameLayout trab_layout;
    @Bind({2131690410})
    TextView tvNameItem;
    @Bind({2131689789})
    TextView tvReadTimes;
    @Bind({2131690419})
    TextView tvTranBg;
    @Bind({2131690084})
    FrameLayout unSupport;

    BookShelfFragment$MyRecyclerViewWraper$ViewHolder(BookShelfFragment$MyRecyclerViewWraper myRecyclerViewWraper, View view) {
        super(view);
        this.wrapper = myRecyclerViewWraper;
        // The view fields stay null until this call, so nothing may read them before the
        // constructor finishes.
        ButterKnife.bind(this, view);
    }
}
