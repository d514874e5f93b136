/*
 * Binds the scan screen's views into the activity's fields and wires two click handlers. bind
 * looks up each required view in the given source, casts it and stores it on the target, then
 * attaches debounced listeners that call openFlash and back. unbind clears the stored fields
 * again. The back view only gets a listener and is never stored, so unbind has nothing to clear
 * for it.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ZXingView;

public class ContinutyScanActivity$$ViewBinder<T extends ContinutyScanActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description rather than returning null when the id is
    // absent, so a missing view stops binding at that point.
    view = finder.findRequiredView(source, R.id.qa_code, "field 'qaCode'");
    target.qaCode = finder.castView(view, R.id.qa_code, "field 'qaCode'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'right' and method 'openFlash'");
    target.right = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'right'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap calls openFlash only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.openFlash();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.scan_result_icon, "field 'scanResultIcon'");
    target.scanResultIcon = finder.castView(view, R.id.scan_result_icon, "field 'scanResultIcon'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.qaCode = null;
    target.container = null;
    target.right = null;
    target.title = null;
    target.text = null;
    target.scanResultIcon = null;
  }
}
