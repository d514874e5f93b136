/*
 * Adapts the picker's ImageResultListener to the crop screen: each selected image path is passed
 * to DIYCropBitmapActivity.replaceImage, which swaps the shown image.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import com.fenvonor.robot.phone.util.ImageResultListener;

class ImageSelectCallbackAdapter implements ImageResultListener {
  final DIYCropBitmapActivity activity;

  ImageSelectCallbackAdapter(DIYCropBitmapActivity activity) {
    this.activity = activity;
  }

  @Override public void onImageSelected(String newImagePath) {
    activity.replaceImage(newImagePath);
  }
}
