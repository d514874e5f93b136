/*
 * Binds four required views of WifiSetWaittingActivity into its fields, with no click handlers.
 * unbind nulls the same four fields.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class WifiSetWaittingActivity$$ViewBinder<T extends WifiSetWaittingActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wifi_waitting_fly, "field 'ivWifiWaittingFly'");
    target.ivWifiWaittingFly = finder.castView(view, R.id.iv_wifi_waitting_fly, "field 'ivWifiWaittingFly'");
    view = finder.findRequiredView(source, R.id.iv_wifi_waitting_fly2, "field 'ivWifiWaittingFly2'");
    target.ivWifiWaittingFly2 = finder.castView(view, R.id.iv_wifi_waitting_fly2, "field 'ivWifiWaittingFly2'");
    // The back view is bound only as a field, so the activity can hide it.
    view = finder.findRequiredView(source, R.id.back, "field 'ivTitlebarBack'");
    target.ivTitlebarBack = finder.castView(view, R.id.back, "field 'ivTitlebarBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.title, "field 'tvTitlebarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.ivWifiWaittingFly = null;
    target.ivWifiWaittingFly2 = null;
    target.ivTitlebarBack = null;
    target.tvTitlebarTitle = null;
  }
}
