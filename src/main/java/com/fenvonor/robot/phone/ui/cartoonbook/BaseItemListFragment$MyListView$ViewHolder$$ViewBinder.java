/*
 * Binds the seven views of one list row into the fields of MyListView.ViewHolder, and unbind
 * clears the same seven fields. Each lookup goes through findRequiredView, so a row layout that
 * lacks any of these ids fails at bind time instead of leaving a field null.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;

public class BaseItemListFragment$MyListView$ViewHolder$$ViewBinder<T extends BaseItemListFragment.MyListView.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'");
        target.ivImgItem = (ImageView) finder.castView(view, R.id.iv_img_item, "field 'ivImgItem'");
        view = finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'");
        target.tvNameItem = (TextView) finder.castView(view, R.id.tv_name_item, "field 'tvNameItem'");
        view = finder.findRequiredView(source, R.id.tv_name_item1, "field 'tvNameItem1'");
        target.tvNameItem1 = (TextView) finder.castView(view, R.id.tv_name_item1, "field 'tvNameItem1'");
        view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
        target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
        // This field is looked up by a numeric id rather than an R constant, and no castView is
        // needed because the field is a plain View; bindViewHolder makes it the click target for
        // the whole row.
        target.layout = (View) finder.findRequiredView(source, 2131690435, "field 'layout'");
        view = finder.findRequiredView(source, R.id.ll_tags_list, "field 'll_tags_list'");
        // castView fails with the description if the view under this id is not a
        // TagsContainerLayout.
        target.ll_tags_list = (TagsContainerLayout) finder.castView(view, R.id.ll_tags_list, "field 'll_tags_list'");
        view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
        target.ivNew = (ImageView) finder.castView(view, R.id.iv_new, "field 'ivNew'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every bound field of the holder is null, so any later bindViewHolder on it
        // would fail on the first field access.
        target.ivImgItem = null;
        target.tvNameItem = null;
        target.tvNameItem1 = null;
        target.tvBtn = null;
        target.layout = null;
        target.ll_tags_list = null;
        target.ivNew = null;
    }
}
