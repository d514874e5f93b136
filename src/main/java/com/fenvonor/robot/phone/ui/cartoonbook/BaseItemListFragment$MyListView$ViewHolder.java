package com.fenvonor.robot.phone.ui.cartoonbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

/**
 * Row holder for the recommendation list. Its fields are filled from the same ids its view binder
 * uses.
 */
class BaseItemListFragment$MyListView$ViewHolder extends RecyclerView.ViewHolder {
    @Bind({2131690409})
    ImageView ivImgItem;
    @Bind({2131690437})
    ImageView ivNew;
    @Bind({2131690435})
    View layout;
    @Bind({2131690438})
    TagsContainerLayout ll_tags_list;
    @Bind({2131690441})
    TextView tvBtn;
    @Bind({2131690410})
    TextView tvNameItem;
    @Bind({2131690434})
    TextView tvNameItem1;
    final BaseItemListFragment.MyListView listView;

    BaseItemListFragment$MyListView$ViewHolder(BaseItemListFragment.MyListView listView, View itemView) {
        super(itemView);
        this.listView = listView;
        ButterKnife.bind(this, itemView);
        // Must run after binding, since ll_tags_list is null until then. It limits the tags to one
        // line.
        this.ll_tags_list.setMaxLines(1);
    }
}
