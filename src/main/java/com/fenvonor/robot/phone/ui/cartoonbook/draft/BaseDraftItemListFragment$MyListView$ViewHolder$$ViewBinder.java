package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class BaseDraftItemListFragment$MyListView$ViewHolder$$ViewBinder<T extends BaseDraftItemListFragment.MyListView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
    target.ivImgItem = finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
    view = finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'");
    target.tvNameItem = finder.castView(view, R.id.tv_name_item, "field 'tvNameItem'");
    view = finder.findRequiredView(source, R.id.tv_name_item1, "field 'tvNameItem1'");
    target.tvNameItem1 = finder.castView(view, R.id.tv_name_item1, "field 'tvNameItem1'");
    view = finder.findRequiredView(source, R.id.iv_cartoon_play, "field 'ivCartoonPlay'");
    target.ivCartoonPlay = finder.castView(view, R.id.iv_cartoon_play, "field 'ivCartoonPlay'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'");
    target.tvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'tvUpdateTime'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = view;
  }

  @Override public void unbind(T target) {
    target.ivImgItem = null;
    target.tvNameItem = null;
    target.tvNameItem1 = null;
    target.ivCartoonPlay = null;
    target.tvBtn = null;
    target.ivDelete = null;
    target.tvDelete = null;
    target.tvUpdateTime = null;
    target.layout = null;
  }
}
