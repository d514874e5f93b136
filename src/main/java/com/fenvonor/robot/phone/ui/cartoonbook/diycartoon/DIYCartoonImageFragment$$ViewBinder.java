package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class DIYCartoonImageFragment$$ViewBinder<T extends DIYCartoonImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'photoCover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.photoCover();
      }
    });
    view = finder.findRequiredView(source, R.id.backcover, "field 'backcover' and method 'photoBackCover'");
    target.backcover = finder.castView(view, R.id.backcover, "field 'backcover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.photoBackCover();
      }
    });
    view = finder.findRequiredView(source, R.id.re_back, "field 'reBack'");
    target.reBack = finder.castView(view, R.id.re_back, "field 'reBack'");
    view = finder.findRequiredView(source, R.id.re_cover, "field 'reCover'");
    target.reCover = finder.castView(view, R.id.re_cover, "field 'reCover'");
    view = finder.findRequiredView(source, R.id.cartoonName, "field 'cartoonName'");
    target.cartoonName = finder.castView(view, R.id.cartoonName, "field 'cartoonName'");
    view = finder.findRequiredView(source, R.id.cartoonAuthor, "field 'cartoonAuthor'");
    target.cartoonAuthor = finder.castView(view, R.id.cartoonAuthor, "field 'cartoonAuthor'");
    view = finder.findRequiredView(source, R.id.cartoonDesc, "field 'cartoonDesc' and method 'showALlDesc'");
    target.cartoonDesc = finder.castView(view, R.id.cartoonDesc, "field 'cartoonDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showALlDesc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tagsView, "field 'tagsView'");
    target.tagsView = finder.castView(view, R.id.tagsView, "field 'tagsView'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.cover = null;
    target.backcover = null;
    target.reBack = null;
    target.reCover = null;
    target.cartoonName = null;
    target.cartoonAuthor = null;
    target.cartoonDesc = null;
    target.tagsView = null;
  }
}
