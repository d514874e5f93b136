package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay that forwards family-group row clicks to gotoFamily, passing the view.
 */
class MineFragment$$ViewBinder$16 extends DebouncingOnClickListener {
   final MineFragment$$ViewBinder binder;
   final MineFragment target;

   MineFragment$$ViewBinder$16(MineFragment$$ViewBinder binder, MineFragment target)
   {
      this.binder = binder;
      this.target = target;
   }

   @Override
   public void doClick(View view)
   {
      this.target.gotoFamily(view);
   }
}
