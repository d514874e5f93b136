package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs selectAge with the tapped view, which becomes the popup anchor. Rapid repeat taps are
 * debounced.
 */
class BabyPlayActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final BabyPlayActivity$$ViewBinder binder;

  final BabyPlayActivity target;

  BabyPlayActivity$$ViewBinder$1(BabyPlayActivity$$ViewBinder binder, BabyPlayActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.selectAge(view);
  }
}
