package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the share icon; it opens the share screen with the current selection.
 */
class SelectShareBookActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final SelectShareBookActivity$$ViewBinder binder;
  final SelectShareBookActivity target;

  SelectShareBookActivity$$ViewBinder$4(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.shareMoments();
  }
}
