package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Every view here is required. findRequiredView throws if the layout lacks one, so no field is
 * left null after bind.
 */
public class OrgHomePageActivity$$ViewBinder<T extends OrgHomePageActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689942, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689942, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131689941, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, 2131689941, "field 'ivBack'");
    // The debouncing listener drops clicks that follow in quick succession, so a double tap calls
    // back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, 2131689663, "field 'list'");
    target.list = finder.castView(view, 2131689663, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the target from holding the views after unbind.
    target.tvTitle = null;
    target.ivBack = null;
    target.list = null;
  }
}
