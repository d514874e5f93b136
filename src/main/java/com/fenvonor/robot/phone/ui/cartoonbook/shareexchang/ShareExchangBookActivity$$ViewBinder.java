package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ShareExchangBookActivity$$ViewBinder<T extends ShareExchangBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnleft, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.btnleft, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvtitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.view1, "field 'supportBtn' and method 'refrashView'");
    target.supportBtn = finder.castView(view, R.id.view1, "field 'supportBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refrashView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view2, "field 'allBookBtn' and method 'refrashView'");
    target.allBookBtn = finder.castView(view, R.id.view2, "field 'allBookBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refrashView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view3, "field 'cartoonRecord' and method 'refrashView'");
    target.cartoonRecord = finder.castView(view, R.id.view3, "field 'cartoonRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refrashView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noBooks, "field 'noBooks'");
    target.noBooks = finder.castView(view, R.id.noBooks, "field 'noBooks'");
    view = finder.findRequiredView(source, R.id.view4, "field 'unSupportBtn' and method 'refrashView'");
    target.unSupportBtn = finder.castView(view, R.id.view4, "field 'unSupportBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refrashView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    target.rvCartoonGrid = finder.castView(view, R.id.rv_cartoon_grid, "field 'rvCartoonGrid'");
    view = finder.findRequiredView(source, R.id.supportbook, "field 'supportbook'");
    target.supportbook = finder.castView(view, R.id.supportbook, "field 'supportbook'");
    view = finder.findRequiredView(source, R.id.top_navi_view, "field 'head'");
    target.head = finder.castView(view, R.id.top_navi_view, "field 'head'");
    view = finder.findRequiredView(source, R.id.sw_cartoon_grid, "field 'swCartoonGrid'");
    target.swCartoonGrid = finder.castView(view, R.id.sw_cartoon_grid, "field 'swCartoonGrid'");
    view = finder.findRequiredView(source, R.id.right, "field 'rightIv' and method 'selecShareBook'");
    target.rightIv = finder.castView(view, R.id.right, "field 'rightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selecShareBook();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.supportBtn = null;
    target.allBookBtn = null;
    target.cartoonRecord = null;
    target.noBooks = null;
    target.unSupportBtn = null;
    target.rvCartoonGrid = null;
    target.supportbook = null;
    target.head = null;
    target.swCartoonGrid = null;
    target.rightIv = null;
  }
}
