/*
 * Opens the detail popup with a fixed title when the docent option's trailing control is tapped.
 * It loads the starting-line page URL with no extra data and passes a listener that hides the
 * share button.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

import com.fenvonor.robot.app.endpoints.ServerUrls;

class StartingLineDocentClickListener implements View.OnClickListener {
  final StartingLineListActivity activity;

  StartingLineDocentClickListener(StartingLineListActivity target) {
    this.activity = target;
  }

  @Override
  public void onClick(View view) {
  this.activity.showDetailDialog(view, "栏目详情", ServerUrls.startingLinePage,null, new StartingLineDocentItemClickListener(this));
  }
}
