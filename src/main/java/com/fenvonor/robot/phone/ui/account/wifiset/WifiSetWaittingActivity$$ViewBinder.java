package com.fenvonor.robot.phone.ui.account.wifiset;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the four view fields. No listeners are set, because this screen has no click handlers.
 */
public class WifiSetWaittingActivity$$ViewBinder<T extends WifiSetWaittingActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if either image view is missing, so the layout must keep both.
    view = finder.findRequiredView(source, 2131690054, "field 'ivWifiWaittingFly'");
    target.ivWifiWaittingFly = finder.castView(view, 2131690054, "field 'ivWifiWaittingFly'");
    view = finder.findRequiredView(source, 2131690053, "field 'ivWifiWaittingFly2'");
    target.ivWifiWaittingFly2 = finder.castView(view, 2131690053, "field 'ivWifiWaittingFly2'");
    view = finder.findRequiredView(source, 2131689941, "field 'ivTitlebarBack'");
    target.ivTitlebarBack = finder.castView(view, 2131689941, "field 'ivTitlebarBack'");
    view = finder.findRequiredView(source, 2131689942, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, 2131689942, "field 'tvTitlebarTitle'");
  }

  /**
   * Drops the view references taken in bind.
   */
  @Override
  public void unbind(T target) {
    target.ivWifiWaittingFly = null;
    target.ivWifiWaittingFly2 = null;
    target.ivTitlebarBack = null;
    target.tvTitlebarTitle = null;
  }
}
