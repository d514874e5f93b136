package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * All three row views are required, so a row layout missing one fails when the holder is created,
 * before setupForListItem runs.
 */
public class OrgHomePageActivity$OrgShareAdapter$ViewHolder$$ViewBinder<T extends OrgHomePageActivity.OrgShareAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690451, "field 'list'");
    target.list = finder.castView(view, 2131690451, "field 'list'");
    view = finder.findRequiredView(source, 2131690573, "field 'readSum'");
    target.readSum = finder.castView(view, 2131690573, "field 'readSum'");
    view = finder.findRequiredView(source, 2131690572, "field 'readDate'");
    target.readDate = finder.castView(view, 2131690572, "field 'readDate'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared so the holder no longer holds the views.
    target.list = null;
    target.readSum = null;
    target.readDate = null;
  }
}
