/*
 * Acts as the ButterKnife ViewBinder for ChatDActivity, binding its title bar and message list and
 * wiring two clicks. bind looks up four views by id and casts them into the activity's fields. It
 * also gives the back and right icons debouncing listeners that forward to onLeftClick and
 * onRightClick. unbind nulls the four fields.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ChatDActivity$$ViewBinder<T extends ChatDActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_back, "field 'ivTitlebarBack' and method 'onLeftClick'");
    target.ivTitlebarBack = finder.castView(view, R.id.iv_titlebar_back, "field 'ivTitlebarBack'");
    // The debouncing wrapper drops clicks that arrive before the re-enable it posts to the view
    // has run, so a quick double tap reaches onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon' and method 'onRightClick'");
    target.ivTitlebarRightIcon = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to the views; only the fields are cleared.
    target.ivTitlebarBack = null;
    target.ivTitlebarRightIcon = null;
    target.tvTitlebarTitle = null;
    target.rvMessages = null;
  }
}
