package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BabyPlayActivity$PlansBookAdapter$ViewHolder$$ViewBinder<T extends BabyPlayActivity.PlansBookAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view must exist in the item layout or binding fails. The ids match the @Bind values on
    // the holder fields.
    view = finder.findRequiredView(source, 2131690409, "field 'image'");
    target.image = finder.castView(view, 2131690409, "field 'image'");
    view = finder.findRequiredView(source, 2131690410, "field 'name'");
    target.name = finder.castView(view, 2131690410, "field 'name'");
    view = finder.findRequiredView(source, 2131690412, "field 'readTimes'");
    target.readTimes = finder.castView(view, 2131690412, "field 'readTimes'");
    view = finder.findRequiredView(source, 2131690411, "field 'isOwner'");
    target.isOwner = finder.castView(view, 2131690411, "field 'isOwner'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.readTimes = null;
    target.isOwner = null;
  }
}
