/*
 * Wires a CollectionActivity to its layout through ButterKnife's ViewBinder contract. bind finds
 * each required view in source, casts it into the matching target field and attaches a debounced
 * click listener that calls back(). unbind clears both view fields so the activity stops holding
 * them.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class CollectionActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.mine.second.CollectionActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // id bound here.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.title, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.rv_msg_container, "field 'rvMsgContainer'");
    target.rvMsgContainer = finder.castView(view, R.id.rv_msg_container, "field 'rvMsgContainer'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitleName = null;
    target.rvMsgContainer = null;
  }
}
