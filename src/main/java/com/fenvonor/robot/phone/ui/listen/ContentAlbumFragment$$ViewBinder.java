package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ContentAlbumFragment$$ViewBinder<T extends ContentAlbumFragment> implements ViewBinder<T> {
  /**
   * Each field is looked up by its resource id; findRequiredView fails if the view is absent from
   * the layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689720, "field 'rvBaseItemList'");
    target.rvBaseItemList = finder.castView(view, 2131689720, "field 'rvBaseItemList'");
    view = finder.findRequiredView(source, 2131690236, "field 'title'");
    // title and noContent are kept as plain View, so no cast is done.
    target.title = view;
    view = finder.findRequiredView(source, 2131690057, "field 'ivTitlebarRightIcon' and method 'gotoSearch'");
    target.ivTitlebarRightIcon = finder.castView(view, 2131690057, "field 'ivTitlebarRightIcon'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // starts only one search page or finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.gotoSearch(v);
      }
    });
    view = finder.findRequiredView(source, 2131689942, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, 2131689942, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, 2131689941, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, 2131689941, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.goBack(v);
      }
    });
    view = finder.findRequiredView(source, 2131690240, "field 'layoutsearchType'");
    target.layoutsearchType = finder.castView(view, 2131690240, "field 'layoutsearchType'");
    view = finder.findRequiredView(source, 2131690650, "field 'ivsearchalbum'");
    target.ivsearchalbum = finder.castView(view, 2131690650, "field 'ivsearchalbum'");
    view = finder.findRequiredView(source, 2131690652, "field 'ivsearchtrack'");
    target.ivsearchtrack = finder.castView(view, 2131690652, "field 'ivsearchtrack'");
    view = finder.findRequiredView(source, 2131690649, "field 'tvsearchalbum'");
    target.tvsearchalbum = finder.castView(view, 2131690649, "field 'tvsearchalbum'");
    view = finder.findRequiredView(source, 2131690653, "field 'tvsearchtrack'");
    target.tvsearchtrack = finder.castView(view, 2131690653, "field 'tvsearchtrack'");
    view = finder.findRequiredView(source, 2131690102, "field 'noContent'");
    target.noContent = view;
    // Both search type layouts route to setSearchType, which tells them apart by view id.
    view = finder.findRequiredView(source, 2131690648, "method 'setSearchType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setSearchType(v);
      }
    });
    view = finder.findRequiredView(source, 2131690651, "method 'setSearchType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setSearchType(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.rvBaseItemList = null;
    target.title = null;
    target.ivTitlebarRightIcon = null;
    target.tvTitlebarTitle = null;
    target.ivBack = null;
    target.layoutsearchType = null;
    target.ivsearchalbum = null;
    target.ivsearchtrack = null;
    target.tvsearchalbum = null;
    target.tvsearchtrack = null;
    target.noContent = null;
  }
}
