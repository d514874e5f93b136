/*
 * Binds a grid item's cover image, name text and overlay frame from the item view into the
 * holder's fields. Unbind clears them so the holder no longer refers to those views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class ConfirmScanResultActivity$MyRecyclerViewWraper$ViewHolder$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan.ConfirmScanResultActivity.MyRecyclerViewWraper.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so an item layout that lacks any of these three ids fails at bind
    // time instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
    view = finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'");
    target.tvNameItem = finder.castView(view, R.id.tv_name_item, "field 'tvNameItem'");
    view = finder.findRequiredView(source, R.id.trab_layout, "field 'trab_layout'");
    target.trab_layout = finder.castView(view, R.id.trab_layout, "field 'trab_layout'");
  }

  @Override
  public void unbind(T target) {
    target.ivImgItem = null;
    target.tvNameItem = null;
    target.trab_layout = null;
  }
}
