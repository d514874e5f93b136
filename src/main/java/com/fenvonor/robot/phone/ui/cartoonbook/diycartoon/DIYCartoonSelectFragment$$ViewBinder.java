/*
 * Binds the five annotated view fields of DIYCartoonSelectFragment to views in the inflated
 * layout, and clears them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field description when the view is absent, then casts the view to the field's type.
 * unbind sets each of the five fields back to null, so the fragment keeps no views after its
 * layout is gone.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class DIYCartoonSelectFragment$$ViewBinder<T extends DIYCartoonSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ccover_select_cartoon_cover_fl, "field 'cartoonCover'");
    target.cartoonCover = finder.castView(view, R.id.ccover_select_cartoon_cover_fl, "field 'cartoonCover'");
    view = finder.findRequiredView(source, R.id.ccover_select_cartoon_tags_container, "field 'tagsView'");
    target.tagsView = finder.castView(view, R.id.ccover_select_cartoon_tags_container, "field 'tagsView'");
    view = finder.findRequiredView(source, R.id.ccover_select_cartoon_title, "field 'cartoonTitle'");
    target.cartoonTitle = finder.castView(view, R.id.ccover_select_cartoon_title, "field 'cartoonTitle'");
    view = finder.findRequiredView(source, R.id.ccover_select_cartoon_author_tv, "field 'cartoonAuthor'");
    target.cartoonAuthor = finder.castView(view, R.id.ccover_select_cartoon_author_tv, "field 'cartoonAuthor'");
    view = finder.findRequiredView(source, R.id.ccover_select_cartoon_desc_ll, "field 'cartoonDesc'");
    target.cartoonDesc = finder.castView(view, R.id.ccover_select_cartoon_desc_ll, "field 'cartoonDesc'");
  }

  @Override public void unbind(T target) {
    target.cartoonCover = null;
    target.tagsView = null;
    target.cartoonTitle = null;
    target.cartoonAuthor = null;
    target.cartoonDesc = null;
  }
}
