/*
 * Connects a CartoonDetailActivity to its inflated views for ButterKnife. bind looks up each view
 * by resource id in the source and casts it into the target's package-private field of the same
 * role. It then attaches click listeners that forward to the target's handler methods. unbind
 * clears those fields again, so bind must run before any field or handler is used and unbind only
 * after. All listeners here are DebouncingOnClickListener instances, which drop a second click
 * that arrives before the first has been dispatched. The quoted description strings only appear in
 * the exception text when a lookup or cast fails.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * Generic over T so the same binder serves CartoonDetailActivity and any subclass. It can write
 * the activity's fields directly because they are package-private and this class sits in the same
 * package.
 */
public class CartoonDetailActivity$$ViewBinder<T extends CartoonDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view just found,
    // before the next findRequiredView call overwrites the variable.
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not of the field's type. In both cases the quoted text names the field in the message.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'");
    target.expandTextView = finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_cartoon_title, "field 'tvCartoonTitle'");
    target.tvCartoonTitle = finder.castView(view, R.id.tv_cartoon_title, "field 'tvCartoonTitle'");
    view = finder.findRequiredView(source, R.id.tv_age_tag, "field 'tvAgeTag'");
    target.tvAgeTag = finder.castView(view, R.id.tv_age_tag, "field 'tvAgeTag'");
    view = finder.findRequiredView(source, R.id.rl_tags, "field 'rlTags'");
    target.rlTags = finder.castView(view, R.id.rl_tags, "field 'rlTags'");
    // This view is both stored in a field and made clickable, which is why its description names
    // the field and the handler together.
    view = finder.findRequiredView(source, R.id.tiv_record, "field 'tivRecord' and method 'goRecord'");
    target.tivRecord = finder.castView(view, R.id.tiv_record, "field 'tivRecord'");
    // The anonymous listener captures the final target parameter. A click therefore calls the
    // activity that was bound, whatever this binder does afterwards.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goRecord(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tiv_play, "field 'tivPlay' and method 'goPlay'");
    target.tivPlay = finder.castView(view, R.id.tiv_play, "field 'tivPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goPlay(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.anchor, "field 'anchorname'");
    target.anchorname = finder.castView(view, R.id.anchor, "field 'anchorname'");
    view = finder.findRequiredView(source, R.id.audio_time, "field 'audiotime'");
    target.audiotime = finder.castView(view, R.id.audio_time, "field 'audiotime'");
    view = finder.findRequiredView(source, R.id.rl_anchor, "field 'rlAnchor'");
    target.rlAnchor = finder.castView(view, R.id.rl_anchor, "field 'rlAnchor'");
    view = finder.findRequiredView(source, R.id.anchor_head, "field 'anchorHead'");
    target.anchorHead = finder.castView(view, R.id.anchor_head, "field 'anchorHead'");
    view = finder.findRequiredView(source, R.id.other_anchor, "field 'otherAnchor'");
    target.otherAnchor = finder.castView(view, R.id.other_anchor, "field 'otherAnchor'");
    view = finder.findRequiredView(source, R.id.rl_book_record, "field 'rlBookRecord'");
    target.rlBookRecord = finder.castView(view, R.id.rl_book_record, "field 'rlBookRecord'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'headV'");
    target.headV = finder.castView(view, R.id.iv_head, "field 'headV'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
    // pushAudio takes no View, so the clicked view p0 is dropped here.
    view = finder.findRequiredView(source, R.id.iv_book_push, "field 'iv_book_push' and method 'pushAudio'");
    target.iv_book_push = finder.castView(view, R.id.iv_book_push, "field 'iv_book_push'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pushAudio();
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_moreanchor, "field 'ibtnMoreAnchor' and method 'goMoreAnchor'");
    target.ibtnMoreAnchor = finder.castView(view, R.id.ibtn_moreanchor, "field 'ibtnMoreAnchor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goMoreAnchor(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.like_count, "field 'likecount'");
    target.likecount = finder.castView(view, R.id.like_count, "field 'likecount'");
    view = finder.findRequiredView(source, R.id.fl_pushs, "field 'fl_bg'");
    target.fl_bg = finder.castView(view, R.id.fl_pushs, "field 'fl_bg'");
    view = finder.findRequiredView(source, R.id.imv_comment, "field 'imvComment'");
    target.imvComment = finder.castView(view, R.id.imv_comment, "field 'imvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.right, "field 'tvBuybook' and method 'buyBook'");
    target.tvBuybook = finder.castView(view, R.id.right, "field 'tvBuybook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buyBook();
        }
      });
    // Clicking this play view calls newGoPlay, which in the activity just delegates to goPlay.
    view = finder.findRequiredView(source, R.id.iv_anchor, "field 'btnPlay' and method 'newGoPlay'");
    target.btnPlay = finder.castView(view, R.id.iv_anchor, "field 'btnPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.newGoPlay(p0);
        }
      });
    // audio_delete is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.audio_delete, "field 'audio_delete'");
    target.audio_delete = view;
    // From here on, the views are bound only for clicks. No field is written for them, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.go_comment, "method 'goComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goComment();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_go_record, "method 'newGoRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.newGoRecord(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.like, "method 'likeAudio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.likeAudio();
        }
      });
  }

  /**
   * Only the view fields are set to null. The click listeners attached in bind stay on their
   * views.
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
