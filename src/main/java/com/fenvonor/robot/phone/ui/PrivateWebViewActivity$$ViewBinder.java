package com.fenvonor.robot.phone.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PrivateWebViewActivity$$ViewBinder<T extends PrivateWebViewActivity> implements ViewBinder<T> {
  /**
   * Every view is required, so a layout missing any of these ids fails at bind time; bind must run
   * after setContentView.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689908, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131689908, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131689573, "field 'mBack'");
    target.mBack = finder.castView(view, 2131689573, "field 'mBack'");
    view = finder.findRequiredView(source, 2131689509, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131689509, "field 'mTitle'");
  }

  /**
   * Drops the view references so the activity's views are not held after unbind.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
