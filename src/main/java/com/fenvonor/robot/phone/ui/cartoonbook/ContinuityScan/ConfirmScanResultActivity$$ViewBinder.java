/*
 * Binds the confirm-scan activity's views by looking up each required id in the source, casting it
 * to the target field's type, and attaching debounced click handlers that call the activity's
 * rightBtn and back methods. unbind then clears the view fields again.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ConfirmScanResultActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan.ConfirmScanResultActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id used
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.rv_cartoon_grid, "field 'list'");
    target.list = finder.castView(view, R.id.rv_cartoon_grid, "field 'list'");
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'right' and method 'rightBtn'");
    target.right = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.select_sum, "field 'selectSum'");
    target.selectSum = finder.castView(view, R.id.select_sum, "field 'selectSum'");
    view = finder.findRequiredView(source, R.id.checkBox_select, "field 'checkBoxSelect'");
    target.checkBoxSelect = finder.castView(view, R.id.checkBox_select, "field 'checkBoxSelect'");
    // The back view only gets a click handler and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.right = null;
    target.title = null;
    target.selectSum = null;
    target.checkBoxSelect = null;
  }
}
