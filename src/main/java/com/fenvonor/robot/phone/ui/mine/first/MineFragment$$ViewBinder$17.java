package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for the first of two rows that both call gotoDubaContent.
 */
class MineFragment$$ViewBinder$17 extends DebouncingOnClickListener {
   final MineFragment$$ViewBinder binder;
   final MineFragment target;

   MineFragment$$ViewBinder$17(MineFragment$$ViewBinder binder, MineFragment target)
   {
      this.binder = binder;
      this.target = target;
   }

   @Override
   public void doClick(View view)
   {
      this.target.gotoDubaContent(view);
   }
}
