/*
 * Consumes every long press on the popup web view by returning true, so the web view's default
 * long-press handling does not run.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

class StartingLineLongClickListener implements View.OnLongClickListener {
  final StartingLinePopupInitializer initializer;

  StartingLineLongClickListener(StartingLinePopupInitializer target) {
    this.initializer = target;
  }

  @Override
  public boolean onLongClick(View view) {
  return true;
  }
}
