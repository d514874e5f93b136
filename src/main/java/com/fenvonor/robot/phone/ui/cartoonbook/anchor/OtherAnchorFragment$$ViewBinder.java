/*
 * Wires OtherAnchorFragment's views and click handlers to its layout. bind looks up each id in the
 * source view, stores the cast view in the matching fragment field, and attaches click listeners
 * that call the fragment's methods. unbind clears the same fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class OtherAnchorFragment$$ViewBinder<T extends OtherAnchorFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is absent, so the layout
   * must contain every id listed here.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_baseItemList, "field 'rvBaseItemList'");
    target.rvBaseItemList = finder.castView(view, R.id.rv_baseItemList, "field 'rvBaseItemList'");
    view = (View) finder.findRequiredView(source, R.id.lt_title, "field 'ltTitle'");
    target.ltTitle = finder.castView(view, R.id.lt_title, "field 'ltTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, so a
    // double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.likecount, "field 'likecount'");
    target.likecount = finder.castView(view, R.id.likecount, "field 'likecount'");
    view = (View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    // No cast is needed because the field's type is plain View.
    target.rl_bottom = view;
    view = (View) finder.findRequiredView(source, R.id.share_audio, "field 'shareAudio' and method 'shareAudio'");
    target.shareAudio = finder.castView(view, R.id.share_audio, "field 'shareAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shareAudio();
      }
    });
    // This view is bound only for its click and no field keeps it, as with the next two ids.
    view = (View) finder.findRequiredView(source, R.id.gotoRecord, "method 'gotoRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoRecord();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.likeAudio, "method 'likeAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.likeAudio();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_anchor_pinglun_back, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.comment();
      }
    });
  }

  /**
   * Clears the seven fields that bind set on the fragment.
   */
  @Override public void unbind(T target) {
    target.rvBaseItemList = null;
    target.ltTitle = null;
    target.tvTitlebarTitle = null;
    target.ivBack = null;
    target.likecount = null;
    target.rl_bottom = null;
    target.shareAudio = null;
  }
}
