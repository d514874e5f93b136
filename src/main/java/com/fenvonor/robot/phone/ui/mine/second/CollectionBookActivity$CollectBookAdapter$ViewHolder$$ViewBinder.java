/*
 * Looks up each view of one collected-book row by id and assigns it to the matching ViewHolder
 * field. Where the field needs a narrower type, the view is cast to ImageView, TextView,
 * LinearLayout, TagsContainerLayout or HorizontalPickerView. unbind nulls the same thirteen
 * fields. The ViewHolder constructor starts this binding through ButterKnife.bind and then uses
 * ll_tags_list and list, so binding has to finish before those two calls.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

public class CollectionBookActivity$CollectBookAdapter$ViewHolder$$ViewBinder<T extends CollectionBookActivity.CollectBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.iv_img_item, "field \'ivImgItem\'");
    target.ivImgItem = (ImageView)finder.castView(view, R.id.iv_img_item, "field \'ivImgItem\'");
    // The rec_arrow view is stored as addMark; the id and field names differ, so trace it by id in
    // the layout.
    view = (View)finder.findRequiredView(source, R.id.rec_arrow, "field \'addMark\'");
    target.addMark = (ImageView)finder.castView(view, R.id.rec_arrow, "field \'addMark\'");
    view = (View)finder.findRequiredView(source, R.id.buyBook, "field \'buyBook\'");
    target.buyBook = (ImageView)finder.castView(view, R.id.buyBook, "field \'buyBook\'");
    view = (View)finder.findRequiredView(source, R.id.tv_name_item, "field \'tvNameItem\'");
    target.tvNameItem = (TextView)finder.castView(view, R.id.tv_name_item, "field \'tvNameItem\'");
    view = (View)finder.findRequiredView(source, R.id.tv_name_item1, "field \'tvNameItem1\'");
    target.tvNameItem1 = (TextView)finder.castView(view, R.id.tv_name_item1, "field \'tvNameItem1\'");
    view = (View)finder.findRequiredView(source, R.id.iv_delete, "field \'ivDelete\'");
    target.ivDelete = (ImageView)finder.castView(view, R.id.iv_delete, "field \'ivDelete\'");
    view = (View)finder.findRequiredView(source, R.id.tv_delete, "field \'tvDelete\'");
    target.tvDelete = (TextView)finder.castView(view, R.id.tv_delete, "field \'tvDelete\'");
    // layout, vertical_line and reCommend are stored uncast, because the row code only sets their
    // visibility or click listener.
    view = (View)finder.findRequiredView(source, R.id.layout, "field \'layout\'");
    target.layout = view;
    view = (View)finder.findRequiredView(source, R.id.ll_tags_list, "field \'ll_tags_list\'");
    target.ll_tags_list = (TagsContainerLayout)finder.castView(view, R.id.ll_tags_list, "field \'ll_tags_list\'");
    // If the view at this id is not a HorizontalPickerView, the cast fails with an error naming
    // field 'list'.
    view = (View)finder.findRequiredView(source, R.id.list, "field \'list\'");
    target.list = (HorizontalPickerView)finder.castView(view, R.id.list, "field \'list\'");
    view = (View)finder.findRequiredView(source, R.id.vertical_line, "field \'vertical_line\'");
    target.vertical_line = view;
    view = (View)finder.findRequiredView(source, R.id.recommend, "field \'reCommend\'");
    target.reCommend = view;
    view = (View)finder.findRequiredView(source, R.id.linearLayout, "field \'linearLayout\'");
    target.linearLayout = (LinearLayout)finder.castView(view, R.id.linearLayout, "field \'linearLayout\'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets a discarded holder drop its references to the row's views.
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
