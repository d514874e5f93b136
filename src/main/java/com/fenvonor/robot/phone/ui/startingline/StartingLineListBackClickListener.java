/*
 * Forwards title-bar back taps to the list activity's back(); the Butter Knife debouncing base
 * class ignores repeat taps that arrive in quick succession.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartingLineListBackClickListener extends DebouncingOnClickListener {
  final StartingLineListActivity$$ViewBinder binder;
  final StartingLineListActivity activity;

  StartingLineListBackClickListener(StartingLineListActivity$$ViewBinder binder, StartingLineListActivity target) {
    this.binder = binder;
    this.activity = target;
  }

  @Override
  public void doClick(View view) {
  this.activity.back();
  }
}
