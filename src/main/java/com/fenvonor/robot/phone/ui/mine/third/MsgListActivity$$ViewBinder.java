/*
 * Attaches the message list screen's views and click handlers to a MsgListActivity through
 * ButterKnife's Finder. bind looks up each view by resource id, casts it into the matching target
 * field, and installs debounced click listeners that forward to the target's clearAll and back
 * methods. unbind clears those fields again.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class MsgListActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.mine.third.MsgListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_nomsg, "field 'tvNoMsg'");
    target.tvNoMsg = finder.castView(view, R.id.tv_nomsg, "field 'tvNoMsg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tv_title, "field 'tvtitle'");
    // The clear_all view is both a bound field and a click target, so this one lookup feeds the
    // cast and the listener below.
    view = finder.findRequiredView(source, R.id.clear_all, "field 'clearAll' and method 'clearAll'");
    target.clearAll = finder.castView(view, R.id.clear_all, "field 'clearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAll();
      }
    });
    // ll_back is looked up only to attach a listener and is never stored in a field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvNoMsg = null;
    target.tvtitle = null;
    target.clearAll = null;
  }
}
