package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import com.fenvonor.robot.phone.R;

/**
 * Click handler for the tips popup. Only the close image dismisses it, and other ids are ignored.
 */
class DoobaListenContentFragment$6 implements View.OnClickListener
{
  final DoobaListenContentFragment fragment;

  DoobaListenContentFragment$6(DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.fragment = paramDoobaListenContentFragment;
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.imageview_action_close)
      this.fragment.popupWindow.dismiss();
  }
}
