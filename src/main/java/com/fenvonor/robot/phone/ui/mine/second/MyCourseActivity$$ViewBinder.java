/*
 * Binds MyCourseActivity's scroll view and title fields by ID and makes the title bar's left
 * button call back through a debounced listener. unbind clears the two fields.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_course_title, "field 'title'");
    // This view is looked up only to receive the click listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
    target.title = null;
  }
}
