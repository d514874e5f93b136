/*
 * Binds one book row's views for MyHolder, run from its constructor through ButterKnife.bind(this,
 * view). Each of the seven ids must exist in the row layout or binding fails. Views are cast to
 * the holder's field types, with layout kept as a plain View, and unbind nulls all seven fields.
 */
package com.fenvonor.robot.phone.ui.isbn;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.huidu.R;

public class IsbnSleeveBooksActivity$IsbnBooksAdapter$MyHolder$$ViewBinder<T extends IsbnSleeveBooksActivity.IsbnBooksAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
    view = finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'");
    target.tvNameItem = finder.castView(view, R.id.tv_name_item, "field 'tvNameItem'");
    view = finder.findRequiredView(source, R.id.tv_name_item1, "field 'tvNameItem1'");
    target.tvNameItem1 = finder.castView(view, R.id.tv_name_item1, "field 'tvNameItem1'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.ll_tags_list, "field 'll_tags_list'");
    // castView yields a TagsContainerLayout here, which the holder constructor configures right
    // away with setMaxLines.
    target.ll_tags_list = finder.castView(view, R.id.ll_tags_list, "field 'll_tags_list'");
    view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.iv_new, "field 'ivNew'");
  }

  /**
   * unbind only drops the references; the row views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.ivImgItem = null;
    target.tvNameItem = null;
    target.tvNameItem1 = null;
    target.tvBtn = null;
    target.layout = null;
    target.ll_tags_list = null;
    target.ivNew = null;
  }
}
