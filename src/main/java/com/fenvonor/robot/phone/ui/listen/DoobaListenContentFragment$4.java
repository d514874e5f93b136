package com.fenvonor.robot.phone.ui.listen;

import android.widget.ImageView;

/**
 * Swaps the expand icon. It reads expanded when it runs, after showAllTab has flipped it.
 */
class DoobaListenContentFragment$4 implements Runnable {
  final DoobaListenContentFragment fragment;
  final ImageView imageView;

  DoobaListenContentFragment$4(DoobaListenContentFragment paramDoobaListenContentFragment, ImageView paramImageView)
  {
    this.fragment = paramDoobaListenContentFragment;
    this.imageView = paramImageView;
  }

  @Override
  public void run()
  {
    this.imageView.setImageResource(!this.fragment.expanded ? 2130837770 : 2130837734);
  }
}
