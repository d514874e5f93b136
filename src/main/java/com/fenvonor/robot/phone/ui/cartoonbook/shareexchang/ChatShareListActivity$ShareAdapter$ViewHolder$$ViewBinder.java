/*
 * Fills the eight view fields of one grid cell's holder from its item view, and nulls them again
 * on unbind. Each lookup is required, so an item layout without any of these ids fails at bind
 * time instead of leaving a null field. castView fails the same way if a view is not the declared
 * widget type.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class ChatShareListActivity$ShareAdapter$ViewHolder$$ViewBinder<T extends ChatShareListActivity.ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public ChatShareListActivity$ShareAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivImgItem = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_item, "field \'ivImgItem\'"), R.id.iv_img_item, "field \'ivImgItem\'");
        target.tvNameItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_item, "field \'tvNameItem\'"), R.id.tv_name_item, "field \'tvNameItem\'");
        target.tvTranBg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tran_bg, "field \'tvTranBg\'"), R.id.tv_tran_bg, "field \'tvTranBg\'");
        target.tvReadTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_time, "field \'tvReadTimes\'"), R.id.tv_total_time, "field \'tvReadTimes\'");
        target.tipNeedRecord = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tip_need_record, "field \'tipNeedRecord\'"), R.id.tip_need_record, "field \'tipNeedRecord\'");
        target.trab_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.trab_layout, "field \'trab_layout\'"), R.id.trab_layout, "field \'trab_layout\'");
        target.trab_select = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.trab_select, "field \'trab_select\'"), R.id.trab_select, "field \'trab_select\'");
        target.ivSelectFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_select_flag, "field \'ivSelectFlag\'"), R.id.iv_select_flag, "field \'ivSelectFlag\'");
    }

    /**
     * Clears exactly the eight fields bind assigned, in the same order.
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
