package com.fenvonor.robot.phone.ui.mine.first;

/**
 * Runnable that refreshView posts in response to an UpgradeEvent.
 */
class MineFragment$5 implements Runnable {
   final MineFragment fragment;

   MineFragment$5(MineFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void run() {}
}
