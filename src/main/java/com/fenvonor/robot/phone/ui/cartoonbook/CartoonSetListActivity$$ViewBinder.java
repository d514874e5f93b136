/*
 * Connects the activity's layout views and click handlers to the target when ButterKnife binds it.
 * Each id is looked up with findRequiredView, cast where the field has a narrower type than View,
 * and stored on the target. back_b and back_w both call back(), collect calls collectBook with the
 * clicked view, and buy calls buyBook. unbind nulls the six view fields, while the collect and buy
 * listeners have no field and stay attached to their views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class CartoonSetListActivity$$ViewBinder<T extends CartoonSetListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // titleLayout is a plain View field, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.root, "field 'titleLayout'");
    target.titleLayout = view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.text_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.cuteListContent, "field 'list'");
    target.list = finder.castView(view, R.id.cuteListContent, "field 'list'");
    view = finder.findRequiredView(source, R.id.back_b, "field 'backB' and method 'back'");
    target.backB = finder.castView(view, R.id.back_b, "field 'backB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.back_w, "field 'backW' and method 'back'");
    target.backW = finder.castView(view, R.id.back_w, "field 'backW'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = view;
    // Only a listener is attached here; no field holds this view, which is why unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.collect, "method 'collectBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collectBook(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy, "method 'buyBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyBook();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.titleName = null;
    target.list = null;
    target.backB = null;
    target.backW = null;
    target.bottom = null;
  }
}
