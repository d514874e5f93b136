package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs back when the view bound for 'back' is tapped. Rapid repeat taps are debounced.
 */
class BabyPlayActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final BabyPlayActivity$$ViewBinder binder;

  final BabyPlayActivity target;

  BabyPlayActivity$$ViewBinder$2(BabyPlayActivity$$ViewBinder binder, BabyPlayActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.back();
  }
}
