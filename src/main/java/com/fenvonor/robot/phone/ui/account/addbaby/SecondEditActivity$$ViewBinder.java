/*
 * ButterKnife binder for the second edit screen: bind looks up each required view in the source,
 * casts it into the matching target field and wires the two title buttons to the activity's
 * handlers, and unbind clears those fields again.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class SecondEditActivity$$ViewBinder<T extends SecondEditActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the layout lacks the view, so every bound
    // id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "field 'imTitleLeftbtn' and method 'onLeftBtnPressed'");
    target.imTitleLeftbtn = finder.castView(view, R.id.im_title_leftbtn, "field 'imTitleLeftbtn'");
    // The debouncing listener drops rapid repeated clicks, so a double tap runs onLeftBtnPressed
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLeftBtnPressed(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.im_title_rightbtn, "field 'imTitleRightbtn' and method 'onRightBtnPressed'");
    target.imTitleRightbtn = finder.castView(view, R.id.im_title_rightbtn, "field 'imTitleRightbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onRightBtnPressed(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.rl_edit_text, "field 'rlEditText'");
    target.rlEditText = finder.castView(view, R.id.rl_edit_text, "field 'rlEditText'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.imTitleLeftbtn = null;
    target.tvTitleName = null;
    target.imTitleRightbtn = null;
    target.etName = null;
    target.rlEditText = null;
  }
}
