package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay that forwards home-page row clicks to homePage, passing the view.
 */
class MineFragment$$ViewBinder$3 extends DebouncingOnClickListener {
   final MineFragment$$ViewBinder binder;
   final MineFragment target;

   MineFragment$$ViewBinder$3(MineFragment$$ViewBinder binder, MineFragment target)
   {
      this.binder = binder;
      this.target = target;
   }

   @Override
   public void doClick(View view)
   {
      this.target.homePage(view);
   }
}
