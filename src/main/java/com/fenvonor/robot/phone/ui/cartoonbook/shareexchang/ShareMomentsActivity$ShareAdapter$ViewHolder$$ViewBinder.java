/*
 * Fills a grid cell holder's cover image and name fields from its item view, and clears both
 * fields in unbind. Binding fails if either id is missing from the cell.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class ShareMomentsActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends ShareMomentsActivity.ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Source is the item view that the holder's constructor passes in, so lookups stay within
        // that one cell.
        target.ivImgItem = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_img_item, "field \'ivImgItem\'"), R.id.iv_img_item, "field \'ivImgItem\'");
        target.tvNameItem = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name_item, "field \'tvNameItem\'"), R.id.tv_name_item, "field \'tvNameItem\'");
    }

    @Override
    public void unbind(T target) {
        target.ivImgItem = null;
        target.tvNameItem = null;
    }
}
