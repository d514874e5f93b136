package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * findRequiredView throws if the version, title, privacy or back view is missing.
 */
public class ProductAboutActivity$$ViewBinder<T extends ProductAboutActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689910, "field 'tvVersion' and method 'getVersion'");
    target.tvVersion = finder.castView(view, 2131689910, "field 'tvVersion'");
    // tvVersion is both a bound field and a click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVersion();
      }
    });
    view = finder.findRequiredView(source, 2131689942, "field 'title'");
    target.title = finder.castView(view, 2131689942, "field 'title'");
    view = finder.findRequiredView(source, 2131689911, "field 'mPrivacy'");
    target.mPrivacy = finder.castView(view, 2131689911, "field 'mPrivacy'");
    // Back has only a click handler and no field, so unbind does not touch it.
    view = finder.findRequiredView(source, 2131689941, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.title = null;
    target.mPrivacy = null;
  }
}
