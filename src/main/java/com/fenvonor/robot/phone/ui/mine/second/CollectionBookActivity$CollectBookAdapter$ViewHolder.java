package com.fenvonor.robot.phone.ui.mine.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

/**
 * Holds the views of one collected-book row, bound in the constructor.
 */
class CollectionBookActivity$CollectBookAdapter$ViewHolder extends RecyclerView.ViewHolder {
  final CollectionBookActivity.CollectBookAdapter adapter;

  @Bind(2131690409)
  ImageView ivImgItem;
  @Bind(2131690445)
  ImageView addMark;
  @Bind(2131690449)
  ImageView buyBook;
  @Bind(2131690410)
  TextView tvNameItem;
  @Bind(2131690434)
  TextView tvNameItem1;
  @Bind(2131690673)
  ImageView ivDelete;
  @Bind(2131690674)
  TextView tvDelete;
  @Bind(2131690431)
  View layout;
  @Bind(2131690438)
  TagsContainerLayout ll_tags_list;
  @Bind(2131690451)
  HorizontalPickerView list;
  @Bind(2131690446)
  View vertical_line;
  @Bind(2131690448)
  View reCommend;
  @Bind(2131690450)
  LinearLayout linearLayout;

  CollectionBookActivity$CollectBookAdapter$ViewHolder(CollectionBookActivity.CollectBookAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    // Limits the tag container to a single line, however many tags are added.
    this.ll_tags_list.setMaxLines(1);
    // Runs once per holder at creation, before any bindSetPicker call sets an adapter on the
    // picker.
    this.list.setupForListItem();
  }
}
