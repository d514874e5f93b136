/*
 * Routes a click on the crop screen's back view to DIYCropBitmapActivity.back, which closes the
 * screen without setting a result; the debouncing base class drops clicks that arrive in quick
 * succession.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final DIYCropBitmapActivity$$ViewBinder binder;
  final DIYCropBitmapActivity activity;

  BackClickListener(DIYCropBitmapActivity$$ViewBinder binder,
      DIYCropBitmapActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.back();
  }
}
