package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced taps to showAllTab. The tapped view must be an ImageView, because showAllTab
 * casts it to one.
 */
class DoobaListenContentFragment$$ViewBinder$15 extends DebouncingOnClickListener {
  final DoobaListenContentFragment$$ViewBinder binder;
  final DoobaListenContentFragment target;

  DoobaListenContentFragment$$ViewBinder$15(DoobaListenContentFragment$$ViewBinder paramDoobaListenContentFragment$$ViewBinder, DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.binder = paramDoobaListenContentFragment$$ViewBinder;
    this.target = paramDoobaListenContentFragment;
  }

  @Override
  public void doClick(View paramView)
  {
    this.target.showAllTab(paramView);
  }
}
