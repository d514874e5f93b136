/*
 * Finds the three views of one share-list row in the given source and casts each onto its field of
 * the row holder. unbind sets those fields back to null so the holder stops referencing the row's
 * views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class OrgHomePageActivity$OrgShareAdapter$ViewHolder$$ViewBinder<T extends OrgHomePageActivity.OrgShareAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.read_sum, "field 'readSum'");
    target.readSum = finder.castView(view, R.id.read_sum, "field 'readSum'");
    view = finder.findRequiredView(source, R.id.read_date, "field 'readDate'");
    target.readDate = finder.castView(view, R.id.read_date, "field 'readDate'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.readSum = null;
    target.readDate = null;
  }
}
