/*
 * Acts as the ButterKnife ViewBinder for ChatAiAdapter.MessageViewHolder, filling its nine
 * annotated view fields and clearing them again. bind looks each view up by id in source and casts
 * it to the field's type. unbind sets every one of those fields to null.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class ChatAiAdapter$MessageViewHolder$$ViewBinder<T extends ChatAiAdapter.MessageViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, naming the quoted field in its message. Every
   * layout a MessageViewHolder is built on, including the fallback row layout, must therefore
   * contain all nine ids, and castView throws if a view has the wrong type.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
    target.tv_duration = finder.castView(view, R.id.tv_duration, "field 'tv_duration'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.unread_spot, "field 'unread_spot'");
    target.unread_spot = finder.castView(view, R.id.unread_spot, "field 'unread_spot'");
    view = finder.findRequiredView(source, R.id.resend_spot, "field 'resend_spot'");
    target.resend_spot = finder.castView(view, R.id.resend_spot, "field 'resend_spot'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'");
    target.tv_top = finder.castView(view, R.id.tv_top, "field 'tv_top'");
    view = finder.findRequiredView(source, R.id.tvText, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tvText, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.av_voice, "field 'av_voice'");
    target.av_voice = finder.castView(view, R.id.av_voice, "field 'av_voice'");
    view = finder.findRequiredView(source, R.id.msg_container, "field 'msg_container'");
    target.msg_container = finder.castView(view, R.id.msg_container, "field 'msg_container'");
  }

  /**
   * Only the references are dropped; the views themselves and their state are left unchanged.
   */
  @Override
  public void unbind(T target) {
    target.tv_duration = null;
    target.iv_icon = null;
    target.unread_spot = null;
    target.resend_spot = null;
    target.tv_nick = null;
    target.tv_top = null;
    target.tvText = null;
    target.av_voice = null;
    target.msg_container = null;
  }
}
