package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds one item_follow row. Each id is required, so a row layout missing one fails when the
 * holder is created.
 */
public class FollowListActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends FollowListActivity.ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689903, "field 'head'");
    target.head = finder.castView(view, 2131689903, "field 'head'");
    view = finder.findRequiredView(source, 2131689906, "field 'follow'");
    target.follow = finder.castView(view, 2131689906, "field 'follow'");
    view = finder.findRequiredView(source, 2131689725, "field 'name'");
    target.name = finder.castView(view, 2131689725, "field 'name'");
    view = finder.findRequiredView(source, 2131689905, "field 'userInfo'");
    target.userInfo = finder.castView(view, 2131689905, "field 'userInfo'");
    view = finder.findRequiredView(source, 2131690488, "field 'location'");
    target.location = finder.castView(view, 2131690488, "field 'location'");
  }

  /**
   * Clears the row's view references.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.follow = null;
    target.name = null;
    target.userInfo = null;
    target.location = null;
  }
}
