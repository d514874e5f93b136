/*
 * Butter Knife binder for the web page activity: it binds the title text and the web view and
 * routes the title-bar back view to back() through a debouncing listener. findRequiredView fails
 * when an id is missing from the layout, and unbind clears both view fields.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class StartingLineWebViewActivity$$ViewBinder<T extends StartingLineWebViewActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.titlebar_back, "method 'back'");
    view.setOnClickListener(new StartingLineWebViewBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvTitlebarTitle = null;
    target.webView = null;
  }
}
