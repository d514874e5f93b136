/*
 * Connects DIYCropBitmapActivity to its layout. bind looks up each required view in the source,
 * stores the title and crop view in the activity's fields, and attaches four click listeners that
 * call back, rotate, confirm and goCamera. unbind only clears the two fields, so the listeners
 * stay on their views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvonor.robot.phone.R;

public class DIYCropBitmapActivity$$ViewBinder<T extends DIYCropBitmapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id used
    // here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.cropImageView, "field 'cropImageView'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.left_btn, "method 'rotate'");
    view.setOnClickListener(new RotateClickListener(this, target));
    view = finder.findRequiredView(source, R.id.crop_btn, "method 'confirm'");
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.take_photo_btn, "method 'goCamera'");
    view.setOnClickListener(new CameraClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.cropImageView = null;
  }
}
