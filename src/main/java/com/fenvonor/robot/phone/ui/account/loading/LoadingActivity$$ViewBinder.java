/*
 * Connects LoadingActivity's view fields and click handlers to its inflated layout. bind looks
 * each id up through the Finder, casts it where the field type needs it, and wraps the two click
 * handlers in debouncing listeners. unbind clears the three view fields.
 */
package com.fenvonor.robot.phone.ui.account.loading;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class LoadingActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.account.loading.LoadingActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that error.
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.errorLayout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.videoVeiw, "field 'videoVeiw'");
    target.videoVeiw = finder.castView(view, R.id.videoVeiw, "field 'videoVeiw'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.video_layout = view;
    view = finder.findRequiredView(source, R.id.cancle_video, "method 'cancleVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancleVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.button, "method 'loginAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginAgain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.errorLayout = null;
    target.videoVeiw = null;
    target.video_layout = null;
  }
}
