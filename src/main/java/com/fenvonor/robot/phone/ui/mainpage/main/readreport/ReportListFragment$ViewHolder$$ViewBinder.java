/*
 * Binds ReportListFragment.ViewHolder's cover image and four text views to an item view by id, and
 * unbind sets all five back to null.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class ReportListFragment$ViewHolder$$ViewBinder<T extends ReportListFragment.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each lookup fails, naming the field, when the item layout lacks that id. A row layout
        // for this holder must therefore contain iv_img_item, tv_update_time, tv_name_item,
        // tv_name_item1 and tv_duration.
        target.ivImgItem = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_item, "field 'ivImgItem'"), R.id.iv_img_item, "field 'ivImgItem'");
        target.tvUpdateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'"), R.id.tv_update_time, "field 'tvUpdateTime'");
        target.tvNameItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_item, "field 'tvNameItem'"), R.id.tv_name_item, "field 'tvNameItem'");
        target.tvNameItem1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_item1, "field 'tvNameItem1'"), R.id.tv_name_item1, "field 'tvNameItem1'");
        target.tvDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'");
    }

    @Override
    public void unbind(T target) {
        // root is not touched here; the holder's constructor sets it, and it is not cleared.
        target.ivImgItem = null;
        target.tvUpdateTime = null;
        target.tvNameItem = null;
        target.tvNameItem1 = null;
        target.tvDuration = null;
    }
}
