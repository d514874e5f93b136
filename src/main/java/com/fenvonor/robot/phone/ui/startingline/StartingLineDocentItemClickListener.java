/*
 * Hides the share button in the detail popup's view. StartingLinePopupInitializer calls it while
 * setting up the popup, before the page load starts.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

import com.fenvonor.robot.phone.R;

class StartingLineDocentItemClickListener implements ItemClickListener {
  final StartingLineDocentClickListener listener;

  StartingLineDocentItemClickListener(StartingLineDocentClickListener target) {
    this.listener = target;
  }

  @Override
  public void onItemClick(View view) {
  view.findViewById(R.id.dialog_webview_share).setVisibility(View.INVISIBLE);
  }
}
