/*
 * Wires ProductChooseActivity's three required views so that each view's clicks call the
 * activity's click method. The calls go through a debouncing listener, which collapses rapid
 * repeated taps.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class ProductChooseActivity$$ViewBinder<T extends ProductChooseActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T activity, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, so all three views must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_product1, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_product2, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.click(v);
        }
      });
  }

  /**
   * Nothing is cleared because no fields are bound.
   */
  @Override
  public void unbind(T target) {
  }
}
