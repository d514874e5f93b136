package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as the support button, for the record tab; refrashView branches on the view id.
 */
class SelectShareBookActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final SelectShareBookActivity$$ViewBinder binder;
  final SelectShareBookActivity target;

  SelectShareBookActivity$$ViewBinder$3(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.refrashView(view);
  }
}
