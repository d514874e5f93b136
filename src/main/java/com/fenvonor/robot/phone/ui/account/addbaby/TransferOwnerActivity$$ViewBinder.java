package com.fenvonor.robot.phone.ui.account.addbaby;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the list and the title left button's click. Only rv is cleared on unbind, because the
 * button has no field.
 */
public class TransferOwnerActivity$$ViewBinder<T extends TransferOwnerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689937, "field 'rv'");
    target.rv = finder.castView(view, 2131689937, "field 'rv'");
    view = finder.findRequiredView(source, 2131689852, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rv = null;
  }
}
