/*
 * Connects the three share buttons of a WXEntryActivity to its onClick method.
 */
package com.fenvonor.huidu.wxapi;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class WXEntryActivity$$ViewBinder<T extends WXEntryActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if any of the three ids is missing from the source view, so the layout
   * must contain all of them; each button gets a DebouncingOnClickListener, which ignores a repeat
   * click arriving before the previous one has been handled.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_to_friend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_timeline, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing to release, as bind stores no view references on the target.
   */
  @Override public void unbind(T target) {
  }
}
