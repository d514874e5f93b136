package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class BaseDraftItemListFragment$$ViewBinder<T extends BaseDraftItemListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
