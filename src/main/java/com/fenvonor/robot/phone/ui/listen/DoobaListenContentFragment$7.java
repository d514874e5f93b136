package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import com.fenvonor.robot.phone.ui.startingline.ItemClickListener;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;

/**
 * Passes the popup's content view to the item listener when the popup sets up its views. With a
 * null listener the view stays as inflated.
 */
class DoobaListenContentFragment$7 implements ViewInitializer {
  final DoobaListenContentFragment fragment;
  final ItemClickListener itemClick;

  DoobaListenContentFragment$7(DoobaListenContentFragment paramDoobaListenContentFragment, ItemClickListener paramItemClickListener)
  {
    this.fragment = paramDoobaListenContentFragment;
    this.itemClick = paramItemClickListener;
  }

  @Override
  public void initView(View paramView)
  {
    if (this.itemClick != null)
      this.itemClick.onItemClick(paramView);
  }
}
