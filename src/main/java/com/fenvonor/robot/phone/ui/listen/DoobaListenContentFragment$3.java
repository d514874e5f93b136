package com.fenvonor.robot.phone.ui.listen;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Creates a new BannerViewHolder, tied to the fragment, for each banner page.
 */
class DoobaListenContentFragment$3 implements MZHolderCreator {
  final DoobaListenContentFragment fragment;

  DoobaListenContentFragment$3(DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.fragment = paramDoobaListenContentFragment;
  }

  @Override
  public MZViewHolder createViewHolder()
  {
    return createHolder();
  }

  public BannerViewHolder createHolder()
  {
    return new BannerViewHolder(this.fragment);
  }
}
