/*
 * Connects IMFragment to its inflated layout. bind finds each required view by id in source, casts
 * it to the field's type and stores it on the target. For views tied to a handler, it also
 * attaches a click listener that forwards to the fragment method. unbind sets the same fields back
 * to null. IMFragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so its bound fields are usable only between those two calls. An id added to the
 * layout or a field added to the fragment has to be handled in both bind and unbind here.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * T is bounded by IMFragment so the fields and handler methods can be reached directly; they are
 * package-private, and this class is in the fragment's package.
 */
public class IMFragment$$ViewBinder<T extends IMFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's root view. findRequiredView throws if an id is absent from it, and
   * castView throws if the view's class does not fit the field. Each error names the field or
   * method taken from the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each setOnClickListener call applies to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    // castView returns the view typed as the target field, so a layout change to another widget
    // class fails here at bind time rather than later in the fragment.
    target.rvMessages = finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.im_pull_up, "field 'imPullUp' and method 'pullUpBtn'");
    target.imPullUp = finder.castView(view, R.id.im_pull_up, "field 'imPullUp'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pullUpBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_story, "field 'tvStory' and method 'storyBtn'");
    target.tvStory = finder.castView(view, R.id.tv_story, "field 'tvStory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.storyBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_im_send, "field 'tv_im_send'");
    target.tv_im_send = finder.castView(view, R.id.tv_im_send, "field 'tv_im_send'");
    view = finder.findRequiredView(source, R.id.tv_cartoon, "field 'tvCartoon' and method 'cartoonBtn'");
    target.tvCartoon = finder.castView(view, R.id.tv_cartoon, "field 'tvCartoon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cartoonBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_else, "field 'tvElse' and method 'elseBtn'");
    target.tvElse = finder.castView(view, R.id.tv_else, "field 'tvElse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.elseBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_other_options, "field 'llOtherOptions'");
    target.llOtherOptions = finder.castView(view, R.id.ll_other_options, "field 'llOtherOptions'");
    view = finder.findRequiredView(source, R.id.iv_msg_volume, "field 'ivMsgVolume'");
    target.ivMsgVolume = finder.castView(view, R.id.iv_msg_volume, "field 'ivMsgVolume'");
    view = finder.findRequiredView(source, R.id.tv_att_recording, "field 'tvAttRecording'");
    target.tvAttRecording = finder.castView(view, R.id.tv_att_recording, "field 'tvAttRecording'");
    view = finder.findRequiredView(source, R.id.rl_send_volume, "field 'rlSendVolume'");
    target.rlSendVolume = finder.castView(view, R.id.rl_send_volume, "field 'rlSendVolume'");
    view = finder.findRequiredView(source, R.id.rl_send_cancel, "field 'rlSendCancel'");
    target.rlSendCancel = finder.castView(view, R.id.rl_send_cancel, "field 'rlSendCancel'");
    view = finder.findRequiredView(source, R.id.rl_msg_short_record, "field 'rlMsgShortRecord'");
    target.rlMsgShortRecord = finder.castView(view, R.id.rl_msg_short_record, "field 'rlMsgShortRecord'");
    view = finder.findRequiredView(source, R.id.rl_send_att, "field 'rlSendAtt'");
    target.rlSendAtt = finder.castView(view, R.id.rl_send_att, "field 'rlSendAtt'");
    view = finder.findRequiredView(source, R.id.fl_rest_area, "field 'flRestArea' and method 'restArea'");
    target.flRestArea = finder.castView(view, R.id.fl_rest_area, "field 'flRestArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restArea(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'sw'");
    target.sw = finder.castView(view, R.id.swiperefresh, "field 'sw'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'clickEdit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    // clickEdit takes no view, so the clicked view p0 is dropped. The same holds for
    // changeInputType, playOrPause and closePlayLayout below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.img_change_type, "field 'btnChangeType' and method 'changeInputType'");
    target.btnChangeType = finder.castView(view, R.id.img_change_type, "field 'btnChangeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeInputType();
      }
    });
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ll_point_layout, "field 'll_point_layout'");
    target.ll_point_layout = finder.castView(view, R.id.ll_point_layout, "field 'll_point_layout'");
    view = finder.findRequiredView(source, R.id.doobaLis, "field 'dooBaListen'");
    target.dooBaListen = finder.castView(view, R.id.doobaLis, "field 'dooBaListen'");
    view = finder.findRequiredView(source, R.id.imv_showDoobaLis, "field 'imv_showDoobaLis' and method 'onClick'");
    target.imv_showDoobaLis = finder.castView(view, R.id.imv_showDoobaLis, "field 'imv_showDoobaLis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'playOrPause'");
    target.playPause = finder.castView(view, R.id.play_pause, "field 'playPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playOrPause();
      }
    });
    // play_layput is a plain View field, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.play_layput, "field 'play_layput'");
    target.play_layput = view;
    view = finder.findRequiredView(source, R.id.track_nme, "field 'trackNme'");
    target.trackNme = finder.castView(view, R.id.track_nme, "field 'trackNme'");
    view = finder.findRequiredView(source, R.id.track_cover, "field 'trackCover'");
    target.trackCover = finder.castView(view, R.id.track_cover, "field 'trackCover'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seek_bar'");
    target.seek_bar = finder.castView(view, R.id.seek_bar, "field 'seek_bar'");
    // img_close binds only a method, so there is no field to set here or to clear in unbind.
    view = finder.findRequiredView(source, R.id.img_close, "method 'closePlayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closePlayLayout();
      }
    });
  }

  /**
   * Clears exactly the fields that bind fills; the click listeners stay on the views themselves.
   * Code in IMFragment that can run later, such as posted tasks or the progress timer, therefore
   * sees these fields as null.
   */
  @Override public void unbind(T target) {
    target.rvMessages = null;
    target.btnSend = null;
    target.imPullUp = null;
    target.tvStory = null;
    target.tv_im_send = null;
    target.tvCartoon = null;
    target.tvElse = null;
    target.llOtherOptions = null;
    target.ivMsgVolume = null;
    target.tvAttRecording = null;
    target.rlSendVolume = null;
    target.rlSendCancel = null;
    target.rlMsgShortRecord = null;
    target.rlSendAtt = null;
    target.flRestArea = null;
    target.sw = null;
    target.editText = null;
    target.root = null;
    target.footer = null;
    target.edit = null;
    target.btnChangeType = null;
    target.vp = null;
    target.ll_point_layout = null;
    target.dooBaListen = null;
    target.imv_showDoobaLis = null;
    target.playPause = null;
    target.play_layput = null;
    target.trackNme = null;
    target.trackCover = null;
    target.seek_bar = null;
  }
}
