package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class FragmentRead$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.read.FragmentRead> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_experience_value, "field 'mTvExperienceValue'");
    target.mTvExperienceValue = finder.castView(view, R.id.tv_experience_value, "field 'mTvExperienceValue'");
    view = finder.findRequiredView(source, R.id.btn_book_shelf, "method 'toBookShelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toBookShelf();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start_read, "method 'toRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toRead();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_picture_book, "method 'toPictureBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toPictureBook();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvExperienceValue = null;
  }
}
