package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced taps on one category label to goAlbumsContent, which picks the category from
 * the tapped view's own id.
 */
class DoobaListenContentFragment$$ViewBinder$21 extends DebouncingOnClickListener {
  final DoobaListenContentFragment$$ViewBinder binder;
  final DoobaListenContentFragment target;

  DoobaListenContentFragment$$ViewBinder$21(DoobaListenContentFragment$$ViewBinder paramDoobaListenContentFragment$$ViewBinder, DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.binder = paramDoobaListenContentFragment$$ViewBinder;
    this.target = paramDoobaListenContentFragment;
  }

  @Override
  public void doClick(View paramView)
  {
    this.target.goAlbumsContent(paramView);
  }
}
