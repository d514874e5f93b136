/*
 * Wires a DisturbActivity's views to its fields and click handlers. bind finds each required view
 * by id in source, casts it into the matching field and attaches debouncing click listeners that
 * forward to the activity. Both time rows share showDatePicker, which receives the clicked view so
 * it can tell which row to edit. unbind nulls the five view fields after the page is torn down.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class DisturbActivity$$ViewBinder<T extends DisturbActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The same found view fills the startTime field and becomes a click target, so the listener is
    // set on it after the cast.
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'showDatePicker'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePicker(v);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'showDatePicker'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePicker(v);
      }
    });
    view = finder.findRequiredView(source, R.id.disturb_swicher, "field 'disturbSwicher'");
    target.disturbSwicher = finder.castView(view, R.id.disturb_swicher, "field 'disturbSwicher'");
    view = finder.findRequiredView(source, R.id.im_title_rightbtn, "field 'ringhtBtn' and method 'commitChange'");
    target.ringhtBtn = finder.castView(view, R.id.im_title_rightbtn, "field 'ringhtBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitChange();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title_name, "field 'title'");
    // The left title button is only a click target; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.startTime = null;
    target.endTime = null;
    target.disturbSwicher = null;
    target.ringhtBtn = null;
    target.title = null;
  }
}
