package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class BookAnchorFragment$$ViewBinder<T extends BookAnchorFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rvBaseItemList, "field 'rvBaseItemList'");
    target.rvBaseItemList = finder.castView(view, R.id.rvBaseItemList, "field 'rvBaseItemList'");
    view = (View) finder.findRequiredView(source, R.id.ltitle, "field 'ltTitle'");
    target.ltTitle = view;
    view = (View) finder.findRequiredView(source, R.id.ivTitlebarRightIcon, "field 'ivTitlebarRightIcon'");
    target.ivTitlebarRightIcon = finder.castView(view, R.id.ivTitlebarRightIcon, "field 'ivTitlebarRightIcon'");
    view = (View) finder.findRequiredView(source, R.id.tvTitlebarTitle, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tvTitlebarTitle, "field 'tvTitlebarTitle'");
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_myrecord_book, "field 'rlmyrecordbook' and method 'gotoAnchor'");
    target.rlmyrecordbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoAnchor();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_record, "field 'tvmyrecord'");
    target.tvmyrecord = view;
    view = (View) finder.findRequiredView(source, R.id.tv_record_time, "field 'myRecordtime'");
    target.myRecordtime = finder.castView(view, R.id.tv_record_time, "field 'myRecordtime'");
    view = (View) finder.findRequiredView(source, R.id.tv_listen_times, "field 'myListentimes'");
    target.myListentimes = finder.castView(view, R.id.tv_listen_times, "field 'myListentimes'");
    view = (View) finder.findRequiredView(source, R.id.iv_anchor_head, "field 'myHead'");
    target.myHead = finder.castView(view, R.id.iv_anchor_head, "field 'myHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_anchor_head_v, "field 'myHeadHeadV'");
    target.myHeadHeadV = finder.castView(view, R.id.iv_anchor_head_v, "field 'myHeadHeadV'");
    view = (View) finder.findRequiredView(source, R.id.tv_anchor_name, "field 'myName'");
    target.myName = finder.castView(view, R.id.tv_anchor_name, "field 'myName'");
  }

  @Override public void unbind(T target) {
    target.rvBaseItemList = null;
    target.ltTitle = null;
    target.ivTitlebarRightIcon = null;
    target.tvTitlebarTitle = null;
    target.ivBack = null;
    target.rlmyrecordbook = null;
    target.tvmyrecord = null;
    target.myRecordtime = null;
    target.myListentimes = null;
    target.myHead = null;
    target.myHeadHeadV = null;
    target.myName = null;
  }
}
