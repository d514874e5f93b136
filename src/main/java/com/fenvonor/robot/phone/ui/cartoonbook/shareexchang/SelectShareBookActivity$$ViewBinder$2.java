package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the support tab button; it passes the view so refrashView can tell which tab
 * was tapped.
 */
class SelectShareBookActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final SelectShareBookActivity$$ViewBinder binder;
  final SelectShareBookActivity target;

  SelectShareBookActivity$$ViewBinder$2(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.refrashView(view);
  }
}
