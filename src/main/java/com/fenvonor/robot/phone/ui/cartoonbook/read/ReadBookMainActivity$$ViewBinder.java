/*
 * Wires ReadBookMainActivity's views and clicks after its layout is set: bind looks up two
 * required views and stores them in the activity's fields. It also attaches debounced click
 * listeners that forward taps on the switch-app text and the re-activate button to switchApp and
 * againActivate.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ReadBookMainActivity$$ViewBinder<T extends ReadBookMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_nav_open, "field 'iv_nav_open'");
    target.iv_nav_open = finder.castView(view, R.id.iv_nav_open, "field 'iv_nav_open'");
    view = finder.findRequiredView(source, R.id.tv_partner_fragment, "field 'tv_partner_fragment'");
    target.tv_partner_fragment = finder.castView(view, R.id.tv_partner_fragment, "field 'tv_partner_fragment'");
    view = finder.findRequiredView(source, R.id.tv_partner_switch_app, "method 'switchApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchApp();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_again_activate, "method 'againActivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.againActivate();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.iv_nav_open = null;
    target.tv_partner_fragment = null;
  }
}
