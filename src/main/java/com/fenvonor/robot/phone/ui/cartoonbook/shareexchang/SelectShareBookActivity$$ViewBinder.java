/*
 * Connects the views of SelectShareBookActivity's layout to its fields and routes four of them to
 * its click handlers. bind looks up each required view by id in source, casts it to the field's
 * type and stores it on the target. The back icon, both tab buttons and the share icon get a
 * DebouncingOnClickListener subclass that calls the matching activity method. unbind clears the
 * same eight fields, so it must follow bind, and the fields must not be used after it.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class SelectShareBookActivity$$ViewBinder<T extends SelectShareBookActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the description string when an id is not found, so the layout must
   * contain all eight ids. Views are taken in this fixed order, and a missing one stops every
   * field after it from being set.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.icon_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.icon_back, "field 'ivBack'");
    // The listener goes on the found view itself; DebouncingOnClickListener drops rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new BackClick(this, target));
    view = finder.findRequiredView(source, R.id.no_books, "field 'noBooks'");
    target.noBooks = finder.castView(view, R.id.no_books, "field 'noBooks'");
    view = finder.findRequiredView(source, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    target.rvCartoonGrid = finder.castView(view, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    // Both tab views share refrashView, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.support_btn, "field 'supportBtn' and method 'refrashView'");
    target.supportBtn = finder.castView(view, R.id.support_btn, "field 'supportBtn'");
    view.setOnClickListener(new SupportTabClick(this, target));
    view = finder.findRequiredView(source, R.id.cartoon_record, "field 'cartoonRecord' and method 'refrashView'");
    target.cartoonRecord = finder.castView(view, R.id.cartoon_record, "field 'cartoonRecord'");
    view.setOnClickListener(new RecordTabClick(this, target));
    view = finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'shareMoments'");
    target.rightIcon = finder.castView(view, R.id.right_icon, "field 'rightIcon'");
    view.setOnClickListener(new ShareMomentsClick(this, target));
    view = finder.findRequiredView(source, R.id.selectSum, "field 'selectSum'");
    target.selectSum = finder.castView(view, R.id.selectSum, "field 'selectSum'");
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views and keep their reference
   * to the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.noBooks = null;
    target.rvCartoonGrid = null;
    target.supportBtn = null;
    target.cartoonRecord = null;
    target.rightIcon = null;
    target.selectSum = null;
  }

  /**
   * Calls target.back(), which finishes the activity.
   */
  static class BackClick extends DebouncingOnClickListener {
    final SelectShareBookActivity$$ViewBinder binder;
    final SelectShareBookActivity target;

    BackClick(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.back();
    }
  }

  static class SupportTabClick extends DebouncingOnClickListener {
    final SelectShareBookActivity$$ViewBinder binder;
    final SelectShareBookActivity target;

    SupportTabClick(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.refrashView(view);
    }
  }

  static class RecordTabClick extends DebouncingOnClickListener {
    final SelectShareBookActivity$$ViewBinder binder;
    final SelectShareBookActivity target;

    RecordTabClick(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.refrashView(view);
    }
  }

  static class ShareMomentsClick extends DebouncingOnClickListener {
    final SelectShareBookActivity$$ViewBinder binder;
    final SelectShareBookActivity target;

    ShareMomentsClick(SelectShareBookActivity$$ViewBinder binder, SelectShareBookActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.shareMoments();
    }
  }
}
