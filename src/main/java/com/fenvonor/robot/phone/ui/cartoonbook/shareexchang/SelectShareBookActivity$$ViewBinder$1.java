package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls back(); a second tap arriving before the debounce clears is ignored.
 */
class SelectShareBookActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final SelectShareBookActivity$$ViewBinder binder;
  final SelectShareBookActivity target;

  SelectShareBookActivity$$ViewBinder$1(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.back();
  }
}
