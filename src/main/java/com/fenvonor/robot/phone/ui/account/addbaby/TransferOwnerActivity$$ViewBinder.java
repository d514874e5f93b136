/*
 * ButterKnife binder for the owner transfer screen: it binds the required RecyclerView into rv and
 * makes the title's left button call onClick through a debouncing listener; unbind clears only rv.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class TransferOwnerActivity$$ViewBinder<T extends TransferOwnerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    // Only the listener is attached here; the button itself is not kept in a field.
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "method 'onClick'");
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
