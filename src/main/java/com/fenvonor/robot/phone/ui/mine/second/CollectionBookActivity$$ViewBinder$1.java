package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on the back view to back(). The debouncing base class drops extra taps that arrive in
 * quick succession.
 */
class CollectionBookActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final CollectionBookActivity$$ViewBinder binder;
  final CollectionBookActivity target;

  CollectionBookActivity$$ViewBinder$1(CollectionBookActivity$$ViewBinder collectionBookActivity$$ViewBinder, CollectionBookActivity collectionBookActivity) {
    this.binder = collectionBookActivity$$ViewBinder;
    this.target = collectionBookActivity;
  }

  @Override
  public void doClick(View view) {
    this.target.back();
  }
}
