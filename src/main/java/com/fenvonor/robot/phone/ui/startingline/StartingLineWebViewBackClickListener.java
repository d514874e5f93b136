/*
 * Forwards title-bar back taps to the web page activity's back(), which finishes it; the Butter
 * Knife debouncing base class ignores taps arriving in quick succession.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartingLineWebViewBackClickListener extends DebouncingOnClickListener {
  final StartingLineWebViewActivity$$ViewBinder binder;
  final StartingLineWebViewActivity activity;

  StartingLineWebViewBackClickListener(StartingLineWebViewActivity$$ViewBinder binder, StartingLineWebViewActivity target) {
    this.binder = binder;
    this.activity = target;
  }

  @Override
  public void doClick(View view) {
  this.activity.back();
  }
}
