/*
 * Binds four required views of WifiSetIntroduceActivity into its fields. It also routes the back
 * view's clicks to titlebarBack and the next view's clicks to onClick, both through debouncing
 * listeners. unbind nulls the same four fields.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class WifiSetIntroduceActivity$$ViewBinder<T extends WifiSetIntroduceActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T activity, Object source) {
    View view;
    // The back view both fills a field and gets a listener, so it is looked up once and reused for
    // both.
    view = finder.findRequiredView(source, R.id.back, "field 'ivTitlebarBack' and method 'titlebarBack'");
    activity.ivTitlebarBack = finder.castView(view, R.id.back, "field 'ivTitlebarBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.titlebarBack();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitlebarTitle'");
    activity.tvTitlebarTitle = finder.castView(view, R.id.title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.iv_wifi_introduce_body, "field 'ivWifiIntroduceBody'");
    activity.ivWifiIntroduceBody = finder.castView(view, R.id.iv_wifi_introduce_body, "field 'ivWifiIntroduceBody'");
    // The next view is likewise stored and given a click listener from a single lookup.
    view = finder.findRequiredView(source, R.id.tv_wifi_next, "field 'tvWifiNext' and method 'onClick'");
    activity.tvWifiNext = finder.castView(view, R.id.tv_wifi_next, "field 'tvWifiNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Dropping these references keeps the views from being held after the activity is gone.
    target.ivTitlebarBack = null;
    target.tvTitlebarTitle = null;
    target.ivWifiIntroduceBody = null;
    target.tvWifiNext = null;
  }
}
