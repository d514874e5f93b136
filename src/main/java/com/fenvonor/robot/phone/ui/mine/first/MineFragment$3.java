package com.fenvonor.robot.phone.ui.mine.first;

import com.fenvonor.robot.phone.ui.MainActivity;

/**
 * Delayed from loadIfReady: mirrors the host's update banner as the settings row's dot.
 */
class MineFragment$3 implements Runnable {
   final MineFragment fragment;

   MineFragment$3(MineFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void run()
   {
      // The host must be MainActivity; the cast fails otherwise. The tab may have been left (view
      // unbound, fragment detached) by the time this runs, as MineFragment$4 also allows for.
      if (this.fragment.setMechine != null && this.fragment.getActivity() != null) {
         this.fragment.setMechine.setDotVisible(((MainActivity)this.fragment.getActivity()).isUpdateBannerVisible());
      }
   }
}
