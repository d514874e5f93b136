/*
 * Binds the goal-editing screen's views to the activity's fields and wires its two buttons,
 * looking up each view by resource id in the given source. bind must run before the activity reads
 * any of these fields. unbind clears those fields again so the activity no longer holds the views.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class EditGoalActivity$$ViewBinder<T extends EditGoalActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.readGoal, "field 'readGoal'");
    target.readGoal = finder.castView(view, R.id.readGoal, "field 'readGoal'");
    view = finder.findRequiredView(source, R.id.addBooksBar, "field 'addBooksBar'");
    target.addBooksBar = finder.castView(view, R.id.addBooksBar, "field 'addBooksBar'");
    view = finder.findRequiredView(source, R.id.readHoursBar, "field 'readHoursBar'");
    target.readHoursBar = finder.castView(view, R.id.readHoursBar, "field 'readHoursBar'");
    view = finder.findRequiredView(source, R.id.readDaysbar, "field 'readDaysbar'");
    target.readDaysbar = finder.castView(view, R.id.readDaysbar, "field 'readDaysbar'");
    view = finder.findRequiredView(source, R.id.hoursGoal, "field 'hoursGoal'");
    target.hoursGoal = finder.castView(view, R.id.hoursGoal, "field 'hoursGoal'");
    view = finder.findRequiredView(source, R.id.addBooksGoal, "field 'addBooksGoal'");
    target.addBooksGoal = finder.castView(view, R.id.addBooksGoal, "field 'addBooksGoal'");
    view = finder.findRequiredView(source, R.id.daysGoal, "field 'daysGoal'");
    target.daysGoal = finder.castView(view, R.id.daysGoal, "field 'daysGoal'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so
    // rapid repeated taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.readGoal = null;
    target.addBooksBar = null;
    target.readHoursBar = null;
    target.readDaysbar = null;
    target.hoursGoal = null;
    target.addBooksGoal = null;
    target.daysGoal = null;
    target.title = null;
  }
}
