/*
 * Binds IsbnSleeveBooksActivity's views when ButterKnife.bind runs. It looks up list, title and
 * reward_head, failing if any is absent, and wires the back view to back() through a debouncing
 * listener. unbind nulls the three fields but leaves the click listener in place.
 */
package com.fenvonor.robot.phone.ui.isbn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.huidu.R;

public class IsbnSleeveBooksActivity$$ViewBinder<T extends IsbnSleeveBooksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.reward_head, "field 'rewardHead'");
    target.rewardHead = view;
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops clicks repeated in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.title = null;
    target.rewardHead = null;
  }
}
