package com.fenvonor.robot.phone.ui.listen;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * Upgrade prompt shown when the 0.6.0 version check fails. The robot name fills both placeholders
 * in each message, so each format call receives it twice.
 */
class DoobaListenContentFragment$5 implements Runnable {
  final DoobaListenContentFragment fragment;

  DoobaListenContentFragment$5(DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.fragment = paramDoobaListenContentFragment;
  }

  @Override
  public void run()
  {
    DialogHelper.getDialogFactory().showDialog(this.fragment.getActivity(), "提示", String.format("打开%s-按切换键切换到检查升级-按下确认键，就可以升级%s了哦~", new Object[] { ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName() }), "确定", "", String.format("%s听听加入了更强大的功能，请尽快升级%s，使用全部功能吧！", new Object[] { ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName() }), null);
  }
}
