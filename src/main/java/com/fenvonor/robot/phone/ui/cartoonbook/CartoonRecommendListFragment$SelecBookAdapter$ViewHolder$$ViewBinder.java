package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

public class CartoonRecommendListFragment$SelecBookAdapter$ViewHolder$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListFragment.SelecBookAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690409, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, 2131690409, "field 'ivImgItem'");
    view = finder.findRequiredView(source, 2131690445, "field 'addMark'");
    target.addMark = finder.castView(view, 2131690445, "field 'addMark'");
    view = finder.findRequiredView(source, 2131690449, "field 'buyBook'");
    target.buyBook = finder.castView(view, 2131690449, "field 'buyBook'");
    view = finder.findRequiredView(source, 2131690448, "field 'recommend'");
    target.recommend = finder.castView(view, 2131690448, "field 'recommend'");
    view = finder.findRequiredView(source, 2131690410, "field 'tvNameItem'");
    target.tvNameItem = finder.castView(view, 2131690410, "field 'tvNameItem'");
    view = finder.findRequiredView(source, 2131690433, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, 2131690433, "field 'tvAuthor'");
    view = finder.findRequiredView(source, 2131690434, "field 'tvNameItem1'");
    target.tvNameItem1 = finder.castView(view, 2131690434, "field 'tvNameItem1'");
    view = finder.findRequiredView(source, 2131690431, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, 2131690438, "field 'll_tags_list'");
    target.ll_tags_list = finder.castView(view, 2131690438, "field 'll_tags_list'");
    view = finder.findRequiredView(source, 2131690451, "field 'list'");
    target.list = finder.castView(view, 2131690451, "field 'list'");
    view = finder.findRequiredView(source, 2131690446, "field 'vertical_line'");
    target.vertical_line = view;
    view = finder.findRequiredView(source, 2131690450, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, 2131690450, "field 'linearLayout'");
  }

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
