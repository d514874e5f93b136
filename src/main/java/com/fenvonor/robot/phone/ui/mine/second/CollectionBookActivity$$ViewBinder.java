/*
 * Binds CollectionBookActivity's title bar, title text, swipe list and empty-state panel from a
 * view source, and wires the back control to the activity's back method through a debouncing click
 * listener. unbind clears the four fields and does not touch the back listener.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tubb.smrv.SwipeMenuRecyclerView;

import com.fenvonor.robot.phone.R;

public class CollectionBookActivity$$ViewBinder<T extends CollectionBookActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is given the field name, so a missing view is reported under that name;
    // titleLayout is stored as a plain View and needs no cast.
    view = (View)finder.findRequiredView(source, R.id.title_layout, "field \'titleLayout\'");
    target.titleLayout = view;
    view = (View)finder.findRequiredView(source, R.id.title, "field \'text\'");
    target.text = (TextView)finder.castView(view, R.id.title, "field \'text\'");
    view = (View)finder.findRequiredView(source, 2131689881, "field \'list\'");
    target.list = (SwipeMenuRecyclerView)finder.castView(view, 2131689881, "field \'list\'");
    view = (View)finder.findRequiredView(source, R.id.no_collect, "field \'noCollect\'");
    target.noCollect = (LinearLayout)finder.castView(view, R.id.no_collect, "field \'noCollect\'");
    // No field holds the back view, so unbind has nothing to clear for it.
    view = (View)finder.findRequiredView(source, R.id.back, "method \'back\'");
    view.setOnClickListener(new BackClick(this, target));
  }

  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.text = null;
    target.list = null;
    target.noCollect = null;
  }

  /**
   * Sends a debounced click to target.back(); doClick does not read the stored binder.
   */
  static class BackClick extends DebouncingOnClickListener {
    final CollectionBookActivity$$ViewBinder binder;
    final CollectionBookActivity target;

    BackClick(CollectionBookActivity$$ViewBinder binder, CollectionBookActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.back();
    }
  }
}
