/*
 * Connects the activity's title text, back button and list fields to views found in the given
 * source, and routes back-button clicks to the activity's back method. unbind clears the same
 * three fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class OrgHomePageActivity$$ViewBinder<T extends OrgHomePageActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    // The debouncing listener forwards clicks on the back view to target.back(), which finishes
    // the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'list'");
    target.list = finder.castView(view, R.id.listView, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.list = null;
  }
}
