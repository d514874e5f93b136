/*
 * Looks up each required view of the bookshelf screen in the given source, casts it into the
 * matching field of the target fragment, and attaches debounced click handlers that forward to
 * fragment methods. bind must run before the fragment reads any of these fields, and unbind clears
 * them afterwards. findRequiredView fails with the given description text when an id is absent
 * from the layout, so every id here must exist in the inflated view.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class BookShelfFragment$$ViewBinder<T extends BookShelfFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each block reuses the single local view variable: look up by id, then cast into the field
    // named in the description string.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.main_picker, "field 'mainPicker'");
    target.mainPicker = finder.castView(view, R.id.main_picker, "field 'mainPicker'");
    view = finder.findRequiredView(source, R.id.cartoon_record, "field 'cartoonRecord'");
    target.cartoonRecord = finder.castView(view, R.id.cartoon_record, "field 'cartoonRecord'");
    view = finder.findRequiredView(source, R.id.no_books, "field 'noBooks'");
    target.noBooks = finder.castView(view, R.id.no_books, "field 'noBooks'");
    view = finder.findRequiredView(source, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    target.rvCartoonGrid = finder.castView(view, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    // The back view is both stored in ivBack and given a click handler, so the lookup description
    // names both the field and goBack.
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_book, "field 'head'");
    target.head = finder.castView(view, R.id.rl_book, "field 'head'");
    view = finder.findRequiredView(source, R.id.sw_cartoon_grid, "field 'swCartoonGrid'");
    target.swCartoonGrid = finder.castView(view, R.id.sw_cartoon_grid, "field 'swCartoonGrid'");
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'rightIv' and method 'showGuide'");
    target.rightIv = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'rightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showGuide(p0);
      }
    });
    // The rightIv2 and rightBtn handlers call fragment methods that take no view argument, unlike
    // goBack, showGuide and supportbook.
    view = finder.findRequiredView(source, R.id.right_iv_2, "field 'rightIv2' and method 'bookAnalysis'");
    target.rightIv2 = finder.castView(view, R.id.right_iv_2, "field 'rightIv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bookAnalysis();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'goBabyPlan'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBabyPlan();
      }
    });
    // The supportbook view is only wired to a click handler and never stored in a field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.supportbook, "method 'supportbook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.supportbook(p0);
      }
    });
  }

  /**
   * Nulls the eleven fields that bind filled; click listeners stay attached to the views
   * themselves.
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
