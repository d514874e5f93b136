package com.fenvonor.robot.phone.ui.mine.first;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay that forwards record-book row clicks to goCollectBook on the fragment.
 */
class MineFragment$$ViewBinder$14 extends DebouncingOnClickListener {
   final MineFragment$$ViewBinder binder;
   final MineFragment target;

   MineFragment$$ViewBinder$14(MineFragment$$ViewBinder binder, MineFragment target)
   {
      this.binder = binder;
      this.target = target;
   }

   @Override
   public void doClick(View view)
   {
      this.target.goCollectBook();
   }
}
