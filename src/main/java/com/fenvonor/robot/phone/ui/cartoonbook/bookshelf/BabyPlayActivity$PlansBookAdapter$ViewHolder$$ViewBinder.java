/*
 * Fills the four view fields of a book row's holder from its item view, failing if any of them is
 * absent, and clears them again in unbind.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class BabyPlayActivity$PlansBookAdapter$ViewHolder$$ViewBinder<T extends BabyPlayActivity.PlansBookAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'image'");
    target.image = finder.castView(view, R.id.iv_img_item, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_name_item, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name_item, "field 'name'");
    view = finder.findRequiredView(source, R.id.read_times, "field 'readTimes'");
    target.readTimes = finder.castView(view, R.id.read_times, "field 'readTimes'");
    view = finder.findRequiredView(source, R.id.is_owner, "field 'isOwner'");
    target.isOwner = finder.castView(view, R.id.is_owner, "field 'isOwner'");
  }

  /**
   * Only the field references are dropped; the row views stay attached to the holder's item view.
   */
  @Override
  public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.readTimes = null;
    target.isOwner = null;
  }
}
