/*
 * Binds the web view, back image and title of PrivateWebViewActivity by their ids and clears them
 * again on unbind. findRequiredView fails with the quoted field name when a view is missing from
 * the layout.
 */
package com.fenvonor.robot.phone.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class PrivateWebViewActivity$$ViewBinder<T extends PrivateWebViewActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up first and then cast to the target field's type.
    view = finder.findRequiredView(source, R.id.wv, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.iv_base_delete, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.iv_base_delete, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.textView_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
