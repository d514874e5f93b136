package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards taps on the title view to goSearch. As a DebouncingOnClickListener, it drops taps that
 * follow too closely on the previous one.
 */
class DoobaListenContentFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final DoobaListenContentFragment$$ViewBinder binder;
  final DoobaListenContentFragment target;

  DoobaListenContentFragment$$ViewBinder$1(DoobaListenContentFragment$$ViewBinder paramDoobaListenContentFragment$$ViewBinder, DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.binder = paramDoobaListenContentFragment$$ViewBinder;
    this.target = paramDoobaListenContentFragment;
  }

  @Override
  public void doClick(View paramView)
  {
    this.target.goSearch();
  }
}
