package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class DIYCartoonImageFragment$RecyclerAdapter$MyViewHolder$$ViewBinder<T extends DIYCartoonImageFragment.RecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.page_index, "field 'pageIndex'");
    target.pageIndex = finder.castView(view, R.id.page_index, "field 'pageIndex'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.re_photo, "field 'rePhoto'");
    target.rePhoto = finder.castView(view, R.id.re_photo, "field 'rePhoto'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.pageIndex = null;
    target.delete = null;
    target.rePhoto = null;
  }
}
