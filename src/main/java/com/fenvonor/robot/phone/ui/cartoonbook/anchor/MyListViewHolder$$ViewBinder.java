package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class MyListViewHolder$$ViewBinder<T extends MyListViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_anchor_name, "field 'tvanchorname'");
    target.tvanchorname = finder.castView(view, R.id.tv_anchor_name, "field 'tvanchorname'");
    view = (View) finder.findRequiredView(source, R.id.tv_listen_times, "field 'tvlistentimes'");
    target.tvlistentimes = finder.castView(view, R.id.tv_listen_times, "field 'tvlistentimes'");
    view = (View) finder.findRequiredView(source, R.id.tv_record_time, "field 'tvrecordtime'");
    target.tvrecordtime = finder.castView(view, R.id.tv_record_time, "field 'tvrecordtime'");
    view = (View) finder.findRequiredView(source, R.id.rl_other_author, "field 'otherAnchor'");
    target.otherAnchor = view;
    view = (View) finder.findRequiredView(source, R.id.iv_anchor_head, "field 'anchorHead'");
    target.anchorHead = finder.castView(view, R.id.iv_anchor_head, "field 'anchorHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_anchor_head_v, "field 'anchorHeadV'");
    target.anchorHeadV = finder.castView(view, R.id.iv_anchor_head_v, "field 'anchorHeadV'");
  }

  @Override public void unbind(T target) {
    target.tvanchorname = null;
    target.tvlistentimes = null;
    target.tvrecordtime = null;
    target.otherAnchor = null;
    target.anchorHead = null;
    target.anchorHeadV = null;
  }
}
