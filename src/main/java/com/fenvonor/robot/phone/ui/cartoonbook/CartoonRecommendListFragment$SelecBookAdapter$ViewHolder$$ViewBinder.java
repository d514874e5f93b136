/*
 * Fills the twelve view fields of one book-row ViewHolder from that row's layout by resource id.
 * The ViewHolder constructor calls ButterKnife.bind, which runs bind for that holder, and unbind
 * clears the same fields. No click handlers are set here, because the adapter sets them again each
 * time it binds a row.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

public class CartoonRecommendListFragment$SelecBookAdapter$ViewHolder$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListFragment.SelecBookAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is stored before the next lookup
    // replaces it.
    View view;
    // If any id is missing from the row layout, binding stops with an error that quotes the
    // description string.
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
    // addMark is filled from the rec_arrow view.
    view = finder.findRequiredView(source, R.id.rec_arrow, "field 'addMark'");
    target.addMark = finder.castView(view, R.id.rec_arrow, "field 'addMark'");
    view = finder.findRequiredView(source, R.id.buyBook, "field 'buyBook'");
    target.buyBook = finder.castView(view, R.id.buyBook, "field 'buyBook'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'");
    target.tvNameItem = finder.castView(view, R.id.tv_name_item, "field 'tvNameItem'");
    view = finder.findRequiredView(source, R.id.tvAuthor, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tvAuthor, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_name_item1, "field 'tvNameItem1'");
    target.tvNameItem1 = finder.castView(view, R.id.tv_name_item1, "field 'tvNameItem1'");
    // layout and vertical_line are plain View fields, because the adapter only sets their click
    // listener or visibility.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.ll_tags_list, "field 'll_tags_list'");
    target.ll_tags_list = finder.castView(view, R.id.ll_tags_list, "field 'll_tags_list'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.vertical_line, "field 'vertical_line'");
    target.vertical_line = view;
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
  }

  /**
   * Clears all twelve fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.ivImgItem = null;
    target.addMark = null;
    target.buyBook = null;
    target.recommend = null;
    target.tvNameItem = null;
    target.tvAuthor = null;
    target.tvNameItem1 = null;
    target.layout = null;
    target.ll_tags_list = null;
    target.list = null;
    target.vertical_line = null;
    target.linearLayout = null;
  }
}
