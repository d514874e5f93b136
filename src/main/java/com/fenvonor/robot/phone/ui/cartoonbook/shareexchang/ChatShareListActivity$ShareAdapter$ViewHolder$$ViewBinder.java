package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds one grid cell's views. All are required, so the item layout must hold every one of them or
 * bind fails.
 */
public class ChatShareListActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends ChatShareListActivity.ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public ChatShareListActivity$ShareAdapter$ViewHolder$$ViewBinder() {
    }

    /**
     * No click handlers are set here; the adapter sets the image click listener in bindViewHolder.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivImgItem = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131690409, "field \'ivImgItem\'"), 2131690409, "field \'ivImgItem\'");
        target.tvNameItem = (TextView) finder.castView((View) finder.findRequiredView(source, 2131690410, "field \'tvNameItem\'"), 2131690410, "field \'tvNameItem\'");
        target.tvTranBg = (TextView) finder.castView((View) finder.findRequiredView(source, 2131690419, "field \'tvTranBg\'"), 2131690419, "field \'tvTranBg\'");
        target.tvReadTimes = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689789, "field \'tvReadTimes\'"), 2131689789, "field \'tvReadTimes\'");
        target.tipNeedRecord = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131690422, "field \'tipNeedRecord\'"), 2131690422, "field \'tipNeedRecord\'");
        target.trab_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, 2131690418, "field \'trab_layout\'"), 2131690418, "field \'trab_layout\'");
        target.trab_select = (FrameLayout) finder.castView((View) finder.findRequiredView(source, 2131690420, "field \'trab_select\'"), 2131690420, "field \'trab_select\'");
        target.ivSelectFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131690421, "field \'ivSelectFlag\'"), 2131690421, "field \'ivSelectFlag\'");
    }

    /**
     * Drops the cell's view references. The adapter field stays set.
     */
    @Override
    public void unbind(T target) {
        target.ivImgItem = null;
        target.tvNameItem = null;
        target.tvTranBg = null;
        target.tvReadTimes = null;
        target.tipNeedRecord = null;
        target.trab_layout = null;
        target.trab_select = null;
        target.ivSelectFlag = null;
    }
}
