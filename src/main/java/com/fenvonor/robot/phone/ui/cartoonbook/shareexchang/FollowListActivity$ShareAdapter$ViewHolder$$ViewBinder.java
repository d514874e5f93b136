/*
 * Fills the five view fields of a follow list row holder from its item view, each looked up by id
 * and cast to its field's type, and clears them again in unbind.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class FollowListActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends FollowListActivity.ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.user_info, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.user_info, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
  }

  /**
   * Clears every field that bind set, so a dropped holder no longer refers to its row views.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.follow = null;
    target.name = null;
    target.userInfo = null;
    target.location = null;
  }
}
