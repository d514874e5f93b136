/*
 * Connects HabitActivity's views to its fields and click handlers. bind looks up each required
 * view by ID in the source and casts it into the matching field on the target. For the back and
 * add buttons it also attaches a debounced listener that calls back or addHabit. unbind later
 * clears the five fields so the activity drops its view references.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class HabitActivity$$ViewBinder<T extends HabitActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error raised for a missing view
    // points at everything that depends on it.
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "field 'imTitleLeftbtn' and method 'back'");
    target.imTitleLeftbtn = finder.castView(view, R.id.im_title_leftbtn, "field 'imTitleLeftbtn'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.im_title_rightbtn, "field 'imTitleRightbtn'");
    target.imTitleRightbtn = finder.castView(view, R.id.im_title_rightbtn, "field 'imTitleRightbtn'");
    view = finder.findRequiredView(source, R.id.btn_add_habit, "field 'btnAddHabit' and method 'addHabit'");
    target.btnAddHabit = finder.castView(view, R.id.btn_add_habit, "field 'btnAddHabit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addHabit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_habit_container, "field 'rvHabitContainer'");
    target.rvHabitContainer = finder.castView(view, R.id.rv_habit_container, "field 'rvHabitContainer'");
  }

  @Override public void unbind(T target) {
    target.imTitleLeftbtn = null;
    target.tvTitleName = null;
    target.imTitleRightbtn = null;
    target.btnAddHabit = null;
    target.rvHabitContainer = null;
  }
}
