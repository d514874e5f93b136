package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced taps on the tips button to readTips, which passes the tapped view on to the
 * popup call.
 */
class DoobaListenContentFragment$$ViewBinder$12 extends DebouncingOnClickListener {
  final DoobaListenContentFragment$$ViewBinder binder;
  final DoobaListenContentFragment target;

  DoobaListenContentFragment$$ViewBinder$12(DoobaListenContentFragment$$ViewBinder paramDoobaListenContentFragment$$ViewBinder, DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.binder = paramDoobaListenContentFragment$$ViewBinder;
    this.target = paramDoobaListenContentFragment;
  }

  @Override
  public void doClick(View paramView)
  {
    this.target.readTips(paramView);
  }
}
