package com.fenvonor.robot.phone.ui.account.addbaby;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Every lookup is required, so a layout lacking one of these ids fails here in bind rather than
 * later in use.
 */
public class SecondEditActivity$$ViewBinder<T extends SecondEditActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689852, "field 'imTitleLeftbtn' and method 'onLeftBtnPressed'");
    target.imTitleLeftbtn = finder.castView(view, 2131689852, "field 'imTitleLeftbtn'");
    // Debouncing drops a second tap in quick succession, so one double tap on the right button
    // does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLeftBtnPressed(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131689853, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, 2131689853, "field 'tvTitleName'");
    view = finder.findRequiredView(source, 2131689854, "field 'imTitleRightbtn' and method 'onRightBtnPressed'");
    target.imTitleRightbtn = finder.castView(view, 2131689854, "field 'imTitleRightbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onRightBtnPressed(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131690167, "field 'etName'");
    target.etName = finder.castView(view, 2131690167, "field 'etName'");
    view = finder.findRequiredView(source, 2131690166, "field 'rlEditText'");
    target.rlEditText = finder.castView(view, 2131690166, "field 'rlEditText'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.imTitleLeftbtn = null;
    target.tvTitleName = null;
    target.imTitleRightbtn = null;
    target.etName = null;
    target.rlEditText = null;
  }
}
