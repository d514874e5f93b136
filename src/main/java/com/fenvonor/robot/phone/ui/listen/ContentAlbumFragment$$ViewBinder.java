/*
 * Finds each required view in the source by resource id, casts it into the matching field of the
 * target fragment, and attaches click listeners that forward to the target's gotoSearch, goBack
 * and setSearchType handlers. bind must run before the fragment touches any of these fields.
 * unbind later clears the same eleven fields. Both search-type rows share one handler, which tells
 * them apart by the clicked view's id.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ContentAlbumFragment$$ViewBinder<T extends ContentAlbumFragment> implements ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each description string names the field or
   * method that needs the view, and it goes into the error findRequiredView raises when the id is
   * missing from the source.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_base_item_list, "field 'rvBaseItemList'");
    target.rvBaseItemList = finder.castView(view, R.id.rv_base_item_list, "field 'rvBaseItemList'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title'");
    target.title = view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon' and method 'gotoSearch'");
    target.ivTitlebarRightIcon = finder.castView(view, R.id.iv_titlebar_right_icon, "field 'ivTitlebarRightIcon'");
    // The listener captures the final target, so a click calls back into the fragment.
    // DebouncingOnClickListener keeps rapid repeated clicks from running the handler several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.gotoSearch(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.goBack(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_searchType, "field 'layoutsearchType'");
    target.layoutsearchType = finder.castView(view, R.id.layout_searchType, "field 'layoutsearchType'");
    view = finder.findRequiredView(source, R.id.iv_search_album, "field 'ivsearchalbum'");
    target.ivsearchalbum = finder.castView(view, R.id.iv_search_album, "field 'ivsearchalbum'");
    view = finder.findRequiredView(source, R.id.iv_search_track, "field 'ivsearchtrack'");
    target.ivsearchtrack = finder.castView(view, R.id.iv_search_track, "field 'ivsearchtrack'");
    view = finder.findRequiredView(source, R.id.tv_search_album, "field 'tvsearchalbum'");
    target.tvsearchalbum = finder.castView(view, R.id.tv_search_album, "field 'tvsearchalbum'");
    view = finder.findRequiredView(source, R.id.tv_search_track, "field 'tvsearchtrack'");
    target.tvsearchtrack = finder.castView(view, R.id.tv_search_track, "field 'tvsearchtrack'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = view;
    // The two tab rows get no field, only a listener. Both call setSearchType, which branches on
    // the id of the view passed in.
    view = finder.findRequiredView(source, R.id.layout_search_album, "method 'setSearchType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setSearchType(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_search_track, "method 'setSearchType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setSearchType(v);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.rvBaseItemList = null;
    target.title = null;
    target.ivTitlebarRightIcon = null;
    target.tvTitlebarTitle = null;
    target.ivBack = null;
    target.layoutsearchType = null;
    target.ivsearchalbum = null;
    target.ivsearchtrack = null;
    target.tvsearchalbum = null;
    target.tvsearchtrack = null;
    target.noContent = null;
  }
}
