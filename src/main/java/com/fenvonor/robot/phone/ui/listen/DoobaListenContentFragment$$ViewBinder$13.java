package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced taps to earlyMorning, which opens the collection list for the earlymorning
 * album type in the fragment's activity.
 */
class DoobaListenContentFragment$$ViewBinder$13 extends DebouncingOnClickListener {
  final DoobaListenContentFragment$$ViewBinder binder;
  final DoobaListenContentFragment target;

  DoobaListenContentFragment$$ViewBinder$13(DoobaListenContentFragment$$ViewBinder paramDoobaListenContentFragment$$ViewBinder, DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.binder = paramDoobaListenContentFragment$$ViewBinder;
    this.target = paramDoobaListenContentFragment;
  }

  @Override
  public void doClick(View paramView)
  {
    this.target.earlyMorning(paramView);
  }
}
