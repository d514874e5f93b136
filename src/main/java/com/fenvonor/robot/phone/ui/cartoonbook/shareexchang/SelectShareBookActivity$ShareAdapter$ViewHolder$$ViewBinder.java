/*
 * Binds the eight views of one book grid cell to the fields of ShareAdapter's ViewHolder. bind
 * finds each id in the item view with findRequiredView, casts the view and assigns it, in the same
 * order in which unbind later nulls them. No click listeners are set here;
 * ShareAdapter.bindViewHolder adds them.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class SelectShareBookActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends SelectShareBookActivity.ShareAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Reached from the ViewHolder constructor through ButterKnife.bind, so these fields are set
   * before that constructor changes trab_layout, trab_select and ivSelectFlag. A missing id in
   * recyclerview_my_show_book_item makes findRequiredView fail with the given description.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
    view = finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'");
    target.tvNameItem = finder.castView(view, R.id.tv_name_item, "field 'tvNameItem'");
    view = finder.findRequiredView(source, R.id.tv_tran_bg, "field 'tvTranBg'");
    target.tvTranBg = finder.castView(view, R.id.tv_tran_bg, "field 'tvTranBg'");
    view = finder.findRequiredView(source, R.id.tv_read_times, "field 'tvReadTimes'");
    target.tvReadTimes = finder.castView(view, R.id.tv_read_times, "field 'tvReadTimes'");
    view = finder.findRequiredView(source, R.id.tip_need_record, "field 'tipNeedRecord'");
    target.tipNeedRecord = finder.castView(view, R.id.tip_need_record, "field 'tipNeedRecord'");
    view = finder.findRequiredView(source, R.id.trab_layout, "field 'trab_layout'");
    target.trab_layout = finder.castView(view, R.id.trab_layout, "field 'trab_layout'");
    view = finder.findRequiredView(source, R.id.trab_select, "field 'trab_select'");
    target.trab_select = finder.castView(view, R.id.trab_select, "field 'trab_select'");
    view = finder.findRequiredView(source, R.id.iv_select_flag, "field 'ivSelectFlag'");
    target.ivSelectFlag = finder.castView(view, R.id.iv_select_flag, "field 'ivSelectFlag'");
  }

  /**
   * Clears only the references; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.ivImgItem = null;
    target.tvNameItem = null;
    target.tvTranBg = null;
    target.tvReadTimes = null;
    target.tipNeedRecord = null;
    target.trab_layout = null;
    target.trab_select = null;
    target.ivSelectFlag = null;
  }
}
