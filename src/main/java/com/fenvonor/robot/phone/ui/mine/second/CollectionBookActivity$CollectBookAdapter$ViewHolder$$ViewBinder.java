package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

public class CollectionBookActivity$CollectBookAdapter$ViewHolder$$ViewBinder<T extends CollectionBookActivity.CollectBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, 2131690409, "field \'ivImgItem\'");
    target.ivImgItem = (ImageView)finder.castView(view, 2131690409, "field \'ivImgItem\'");
    view = (View)finder.findRequiredView(source, 2131690445, "field \'addMark\'");
    target.addMark = (ImageView)finder.castView(view, 2131690445, "field \'addMark\'");
    view = (View)finder.findRequiredView(source, 2131690449, "field \'buyBook\'");
    target.buyBook = (ImageView)finder.castView(view, 2131690449, "field \'buyBook\'");
    view = (View)finder.findRequiredView(source, 2131690410, "field \'tvNameItem\'");
    target.tvNameItem = (TextView)finder.castView(view, 2131690410, "field \'tvNameItem\'");
    view = (View)finder.findRequiredView(source, 2131690434, "field \'tvNameItem1\'");
    target.tvNameItem1 = (TextView)finder.castView(view, 2131690434, "field \'tvNameItem1\'");
    view = (View)finder.findRequiredView(source, 2131690673, "field \'ivDelete\'");
    target.ivDelete = (ImageView)finder.castView(view, 2131690673, "field \'ivDelete\'");
    view = (View)finder.findRequiredView(source, 2131690674, "field \'tvDelete\'");
    target.tvDelete = (TextView)finder.castView(view, 2131690674, "field \'tvDelete\'");
    view = (View)finder.findRequiredView(source, 2131690431, "field \'layout\'");
    // Kept as a plain View, so no cast check is needed.
    target.layout = (View)view;
    view = (View)finder.findRequiredView(source, 2131690438, "field \'ll_tags_list\'");
    target.ll_tags_list = (TagsContainerLayout)finder.castView(view, 2131690438, "field \'ll_tags_list\'");
    view = (View)finder.findRequiredView(source, 2131690451, "field \'list\'");
    // This list is the row's HorizontalPickerView, not the activity's SwipeMenuRecyclerView of the
    // same field name.
    target.list = (HorizontalPickerView)finder.castView(view, 2131690451, "field \'list\'");
    view = (View)finder.findRequiredView(source, 2131690446, "field \'vertical_line\'");
    target.vertical_line = (View)view;
    view = (View)finder.findRequiredView(source, 2131690448, "field \'reCommend\'");
    target.reCommend = (View)view;
    view = (View)finder.findRequiredView(source, 2131690450, "field \'linearLayout\'");
    target.linearLayout = (LinearLayout)finder.castView(view, 2131690450, "field \'linearLayout\'");
  }

  /**
   * Nulls all thirteen fields, so the holder cannot be used after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivImgItem = null;
    target.addMark = null;
    target.buyBook = null;
    target.tvNameItem = null;
    target.tvNameItem1 = null;
    target.ivDelete = null;
    target.tvDelete = null;
    target.layout = null;
    target.ll_tags_list = null;
    target.list = null;
    target.vertical_line = null;
    target.reCommend = null;
    target.linearLayout = null;
  }
}
