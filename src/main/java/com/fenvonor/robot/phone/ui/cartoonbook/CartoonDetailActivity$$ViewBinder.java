package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CartoonDetailActivity$$ViewBinder<T extends CartoonDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when an id is absent from the layout, so every field
    // set here is non-null once bind returns.
    view = finder.findRequiredView(source, 2131689793, "field 'expandTextView'");
    target.expandTextView = finder.castView(view, 2131689793, "field 'expandTextView'");
    view = finder.findRequiredView(source, 2131689789, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, 2131689789, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, 2131689784, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, 2131689784, "field 'convenientBanner'");
    view = finder.findRequiredView(source, 2131689795, "field 'tvCartoonTitle'");
    target.tvCartoonTitle = finder.castView(view, 2131689795, "field 'tvCartoonTitle'");
    view = finder.findRequiredView(source, 2131689786, "field 'tvAgeTag'");
    target.tvAgeTag = finder.castView(view, 2131689786, "field 'tvAgeTag'");
    view = finder.findRequiredView(source, 2131689796, "field 'rlTags'");
    target.rlTags = finder.castView(view, 2131689796, "field 'rlTags'");
    // tivRecord is both a field and the goRecord click target. Another view calls newGoRecord,
    // which forwards to goRecord.
    view = finder.findRequiredView(source, 2131689792, "field 'tivRecord' and method 'goRecord'");
    target.tivRecord = finder.castView(view, 2131689792, "field 'tivRecord'");
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // runs its posted reset, so a quick double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goRecord(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689942, "field 'title'");
    target.title = finder.castView(view, 2131689942, "field 'title'");
    view = finder.findRequiredView(source, 2131689791, "field 'tivPlay' and method 'goPlay'");
    target.tivPlay = finder.castView(view, 2131689791, "field 'tivPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goPlay(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689804, "field 'anchorname'");
    target.anchorname = finder.castView(view, 2131689804, "field 'anchorname'");
    view = finder.findRequiredView(source, 2131689805, "field 'audiotime'");
    target.audiotime = finder.castView(view, 2131689805, "field 'audiotime'");
    view = finder.findRequiredView(source, 2131689797, "field 'rlAnchor'");
    target.rlAnchor = finder.castView(view, 2131689797, "field 'rlAnchor'");
    view = finder.findRequiredView(source, 2131689799, "field 'anchorHead'");
    target.anchorHead = finder.castView(view, 2131689799, "field 'anchorHead'");
    view = finder.findRequiredView(source, 2131689810, "field 'otherAnchor'");
    target.otherAnchor = finder.castView(view, 2131689810, "field 'otherAnchor'");
    view = finder.findRequiredView(source, 2131689794, "field 'rlBookRecord'");
    target.rlBookRecord = finder.castView(view, 2131689794, "field 'rlBookRecord'");
    view = finder.findRequiredView(source, 2131689800, "field 'headV'");
    target.headV = finder.castView(view, 2131689800, "field 'headV'");
    view = finder.findRequiredView(source, 2131689781, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, 2131689781, "field 'iv_zan'");
    view = finder.findRequiredView(source, 2131689802, "field 'iv_book_push' and method 'pushAudio'");
    target.iv_book_push = finder.castView(view, 2131689802, "field 'iv_book_push'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pushAudio();
        }
      });
    view = finder.findRequiredView(source, 2131689809, "field 'ibtnMoreAnchor' and method 'goMoreAnchor'");
    target.ibtnMoreAnchor = finder.castView(view, 2131689809, "field 'ibtnMoreAnchor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goMoreAnchor(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689782, "field 'likecount'");
    target.likecount = finder.castView(view, 2131689782, "field 'likecount'");
    view = finder.findRequiredView(source, 2131689811, "field 'fl_bg'");
    target.fl_bg = finder.castView(view, 2131689811, "field 'fl_bg'");
    view = finder.findRequiredView(source, 2131689777, "field 'imvComment'");
    target.imvComment = finder.castView(view, 2131689777, "field 'imvComment'");
    view = finder.findRequiredView(source, 2131689778, "field 'tvComment'");
    target.tvComment = finder.castView(view, 2131689778, "field 'tvComment'");
    view = finder.findRequiredView(source, 2131690059, "field 'tvBuybook' and method 'buyBook'");
    target.tvBuybook = finder.castView(view, 2131690059, "field 'tvBuybook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buyBook();
        }
      });
    view = finder.findRequiredView(source, 2131689801, "field 'btnPlay' and method 'newGoPlay'");
    target.btnPlay = finder.castView(view, 2131689801, "field 'btnPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.newGoPlay(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689806, "field 'audio_delete'");
    // Kept as a plain View, so no cast is needed.
    target.audio_delete = view;
    // Method-only bindings from here on: each view is found and given a listener but not stored in
    // a field.
    view = finder.findRequiredView(source, 2131689776, "method 'goComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goComment();
        }
      });
    view = finder.findRequiredView(source, 2131689941, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689779, "method 'newGoRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.newGoRecord(p0);
        }
      });
    view = finder.findRequiredView(source, 2131689780, "method 'likeAudio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.likeAudio();
        }
      });
  }

  /**
   * Clears only the fields, so listeners stay on the views. This runs from ButterKnife.unbind in
   * onDestroy, after which these fields are null and late callbacks must not touch them.
   */
  @Override
  public void unbind(T target) {
    target.expandTextView = null;
    target.tvTotalTime = null;
    target.convenientBanner = null;
    target.tvCartoonTitle = null;
    target.tvAgeTag = null;
    target.rlTags = null;
    target.tivRecord = null;
    target.title = null;
    target.tivPlay = null;
    target.anchorname = null;
    target.audiotime = null;
    target.rlAnchor = null;
    target.anchorHead = null;
    target.otherAnchor = null;
    target.rlBookRecord = null;
    target.headV = null;
    target.iv_zan = null;
    target.iv_book_push = null;
    target.ibtnMoreAnchor = null;
    target.likecount = null;
    target.fl_bg = null;
    target.imvComment = null;
    target.tvComment = null;
    target.tvBuybook = null;
    target.btnPlay = null;
    target.audio_delete = null;
  }
}
