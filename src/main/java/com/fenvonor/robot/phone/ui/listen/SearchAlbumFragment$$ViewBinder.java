/*
 * Connects the search start fragment to its layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it in the fragment. unbind sets every one of
 * those fields back to null. SearchAlbumFragment checks these fields for null before late work, so
 * that work is skipped once the views are gone.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class SearchAlbumFragment$$ViewBinder<T extends SearchAlbumFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view fails at
    // bind time and not on first use.
    view = finder.findRequiredView(source, R.id.lt_history, "field 'ltHistory'");
    target.ltHistory = finder.castView(view, R.id.lt_history, "field 'ltHistory'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    // tvHistory is declared as a plain View, so no cast is needed.
    target.tvHistory = view;
    view = finder.findRequiredView(source, R.id.hot_tag, "field 'rlHotTag'");
    target.rlHotTag = finder.castView(view, R.id.hot_tag, "field 'rlHotTag'");
    view = finder.findRequiredView(source, R.id.hot_search, "field 'hotSearch'");
    target.hotSearch = finder.castView(view, R.id.hot_search, "field 'hotSearch'");
    view = finder.findRequiredView(source, R.id.hot_question, "field 'hotQuestion'");
    target.hotQuestion = finder.castView(view, R.id.hot_question, "field 'hotQuestion'");
  }

  @Override public void unbind(T target) {
    target.ltHistory = null;
    target.tvHistory = null;
    target.rlHotTag = null;
    target.hotSearch = null;
    target.hotQuestion = null;
  }
}
