package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class CartoonRecommendListActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_rightIcon, "field 'ivRightIcon' and method 'gotoSearch'");
    target.ivRightIcon = finder.castView(view, R.id.iv_rightIcon, "field 'ivRightIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.goBack(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivRightIcon = null;
    target.tvTitlebarTitle = null;
  }
}
