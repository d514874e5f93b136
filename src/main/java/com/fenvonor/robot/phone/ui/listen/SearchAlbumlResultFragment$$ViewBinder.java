package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

/**
 * Binds ivSearchCartoonResult to its required view. unbind clears it so the view is not held after
 * onDestroyView.
 */
public class SearchAlbumlResultFragment$$ViewBinder<T extends SearchAlbumlResultFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search_cartoon_result, "field 'ivSearchCartoonResult'");
    target.ivSearchCartoonResult = finder.castView(view, R.id.iv_search_cartoon_result, "field 'ivSearchCartoonResult'");
  }

  @Override public void unbind(T target) {
    target.ivSearchCartoonResult = null;
  }
}
