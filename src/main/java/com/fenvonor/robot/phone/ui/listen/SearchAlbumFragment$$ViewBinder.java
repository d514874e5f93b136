package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * findRequiredView fails if an id is absent from the inflated layout. unbind nulls every field so
 * that no view is held after onDestroyView.
 */
public class SearchAlbumFragment$$ViewBinder<T extends SearchAlbumFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690343, "field 'ltHistory'");
    target.ltHistory = finder.castView(view, 2131690343, "field 'ltHistory'");
    view = finder.findRequiredView(source, 2131690342, "field 'tvHistory'");
    // tvHistory is declared as a plain View, so no cast is needed.
    target.tvHistory = view;
    view = finder.findRequiredView(source, 2131690341, "field 'rlHotTag'");
    target.rlHotTag = finder.castView(view, 2131690341, "field 'rlHotTag'");
    view = finder.findRequiredView(source, 2131690340, "field 'hotSearch'");
    target.hotSearch = finder.castView(view, 2131690340, "field 'hotSearch'");
    view = finder.findRequiredView(source, 2131690344, "field 'hotQuestion'");
    target.hotQuestion = finder.castView(view, 2131690344, "field 'hotQuestion'");
  }

  @Override public void unbind(T target) {
    target.ltHistory = null;
    target.tvHistory = null;
    target.rlHotTag = null;
    target.hotSearch = null;
    target.hotQuestion = null;
  }
}
