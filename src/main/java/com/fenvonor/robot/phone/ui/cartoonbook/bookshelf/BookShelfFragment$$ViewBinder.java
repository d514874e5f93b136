package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the fragment's views by resource id and wires their click handlers. unbind clears the same
 * fields.
 */
public class BookShelfFragment$$ViewBinder<T extends BookShelfFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when a view is missing, so every id here must exist in the inflated
    // layout. The quoted text only names the field in that error.
    view = finder.findRequiredView(source, 2131689942, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689942, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131690261, "field 'mainPicker'");
    target.mainPicker = finder.castView(view, 2131690261, "field 'mainPicker'");
    view = finder.findRequiredView(source, 2131689998, "field 'cartoonRecord'");
    target.cartoonRecord = finder.castView(view, 2131689998, "field 'cartoonRecord'");
    view = finder.findRequiredView(source, 2131690002, "field 'noBooks'");
    target.noBooks = finder.castView(view, 2131690002, "field 'noBooks'");
    view = finder.findRequiredView(source, 2131689830, "field 'rvCartoonGrid'");
    target.rvCartoonGrid = finder.castView(view, 2131689830, "field 'rvCartoonGrid'");
    view = finder.findRequiredView(source, 2131689941, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, 2131689941, "field 'ivBack'");
    // Debouncing listeners ignore a click that arrives before the previous one has been handled,
    // so one tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689996, "field 'head'");
    target.head = finder.castView(view, 2131689996, "field 'head'");
    view = finder.findRequiredView(source, 2131690263, "field 'swCartoonGrid'");
    target.swCartoonGrid = finder.castView(view, 2131690263, "field 'swCartoonGrid'");
    view = finder.findRequiredView(source, 2131690057, "field 'rightIv' and method 'showGuide'");
    target.rightIv = finder.castView(view, 2131690057, "field 'rightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showGuide(p0);
      }
    });
    view = finder.findRequiredView(source, 2131690980, "field 'rightIv2' and method 'bookAnalysis'");
    target.rightIv2 = finder.castView(view, 2131690980, "field 'rightIv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bookAnalysis();
      }
    });
    view = finder.findRequiredView(source, 2131690058, "field 'rightBtn' and method 'goBabyPlan'");
    target.rightBtn = finder.castView(view, 2131690058, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBabyPlan();
      }
    });
    // This view gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131690259, "method 'supportbook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.supportbook(p0);
      }
    });
  }

  /**
   * Nulls only the fields assigned in bind. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mainPicker = null;
    target.cartoonRecord = null;
    target.noBooks = null;
    target.rvCartoonGrid = null;
    target.ivBack = null;
    target.head = null;
    target.swCartoonGrid = null;
    target.rightIv = null;
    target.rightIv2 = null;
    target.rightBtn = null;
  }
}
