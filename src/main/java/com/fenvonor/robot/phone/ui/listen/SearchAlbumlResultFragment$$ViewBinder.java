package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds ivSearchCartoonResult to its required view. unbind clears it so the view is not held after
 * onDestroyView.
 */
public class SearchAlbumlResultFragment$$ViewBinder<T extends SearchAlbumlResultFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690338, "field 'ivSearchCartoonResult'");
    target.ivSearchCartoonResult = finder.castView(view, 2131690338, "field 'ivSearchCartoonResult'");
  }

  @Override public void unbind(T target) {
    target.ivSearchCartoonResult = null;
  }
}
