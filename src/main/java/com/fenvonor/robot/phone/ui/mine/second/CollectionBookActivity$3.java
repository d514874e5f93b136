package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

/**
 * bindItemActions installs this on holder.layout. The adapter's detail-opening listener replaces
 * it later in the same bind.
 */
class CollectionBookActivity$3 implements View.OnClickListener {
  final CollectionBookActivity activity;

  CollectionBookActivity$3(CollectionBookActivity collectionBookActivity) {
    this.activity = collectionBookActivity;
  }

  @Override
  public void onClick(View view) {
  }
}
