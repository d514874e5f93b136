package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay that forwards title-bar right icon clicks to swichApp on the fragment.
 */
class MineFragment$$ViewBinder$11 extends DebouncingOnClickListener {
   final MineFragment$$ViewBinder binder;
   final MineFragment target;

   MineFragment$$ViewBinder$11(MineFragment$$ViewBinder binder, MineFragment target)
   {
      this.binder = binder;
      this.target = target;
   }

   @Override
   public void doClick(View view)
   {
      this.target.swichApp();
   }
}
