/*
 * Fills the seven view fields of the bookshelf row holder: bind looks up each required view by id
 * in the source, casts it to the field's type and assigns it, and unbind sets the same fields back
 * to null so the holder stops referencing the views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BookShelfFragment$MyRecyclerViewWraper$ViewHolder$$ViewBinder<T extends BookShelfFragment$MyRecyclerViewWraper$ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the inflated row, and the quoted
        // field name is the text reported in that failure; each id here must match the id in the
        // holder's @Bind annotation for that field.
        target.ivImgItem = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131690409, "field 'ivImgItem'"), 2131690409, "field 'ivImgItem'");
        target.tvNameItem = (TextView) finder.castView((View) finder.findRequiredView(source, 2131690410, "field 'tvNameItem'"), 2131690410, "field 'tvNameItem'");
        target.tvTranBg = (TextView) finder.castView((View) finder.findRequiredView(source, 2131690419, "field 'tvTranBg'"), 2131690419, "field 'tvTranBg'");
        target.tvReadTimes = (TextView) finder.castView((View) finder.findRequiredView(source, 2131689789, "field 'tvReadTimes'"), 2131689789, "field 'tvReadTimes'");
        target.tipNeedRecord = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131690422, "field 'tipNeedRecord'"), 2131690422, "field 'tipNeedRecord'");
        target.trab_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, 2131690418, "field 'trab_layout'"), 2131690418, "field 'trab_layout'");
        target.unSupport = (FrameLayout) finder.castView((View) finder.findRequiredView(source, 2131690084, "field 'unSupport'"), 2131690084, "field 'unSupport'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields bind sets, so adding a field means editing both
        // methods.
        target.ivImgItem = null;
        target.tvNameItem = null;
        target.tvTranBg = null;
        target.tvReadTimes = null;
        target.tipNeedRecord = null;
        target.trab_layout = null;
        target.unSupport = null;
    }
}
