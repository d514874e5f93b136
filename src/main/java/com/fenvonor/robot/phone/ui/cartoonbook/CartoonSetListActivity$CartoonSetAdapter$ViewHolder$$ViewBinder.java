/*
 * Fills the five row fields of an adapter ViewHolder from its item view, casting each found view
 * to the field's type, and unbind clears the same five fields. ButterKnife runs it when the
 * ViewHolder constructor calls ButterKnife.bind(this, itemView).
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class CartoonSetListActivity$CartoonSetAdapter$ViewHolder$$ViewBinder<T extends CartoonSetListActivity.CartoonSetAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'name'");
    target.name = finder.castView(view, R.id.title, "field 'name'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // The recommend field is bound to the bottomLayout id and cast to ImageView, so that id must
    // name an ImageView in the row layout or castView fails.
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.bottomLayout, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.readTimes, "field 'readTimes'");
    target.readTimes = finder.castView(view, R.id.readTimes, "field 'readTimes'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.image = null;
    target.recommend = null;
    target.readTimes = null;
    target.desc = null;
  }
}
