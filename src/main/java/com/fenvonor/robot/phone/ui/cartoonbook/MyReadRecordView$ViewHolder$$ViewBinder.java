package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class MyReadRecordView$ViewHolder$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.MyReadRecordView.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
    view = finder.findRequiredView(source, R.id.tv_readTimes, "field 'tvReadTimes'");
    target.tvReadTimes = finder.castView(view, R.id.tv_readTimes, "field 'tvReadTimes'");
  }

  @Override
  public void unbind(T target) {
    target.ivImgItem = null;
    target.tvReadTimes = null;
  }
}
