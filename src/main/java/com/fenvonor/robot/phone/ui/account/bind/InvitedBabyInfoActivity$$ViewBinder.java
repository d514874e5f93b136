/*
 * Connects the invited baby-info layout to InvitedBabyInfoActivity. bind stores seven views in the
 * target's fields: the avatar, name, age, title, gender, relation and upload label. Clicks on
 * op_relation, on_click_0101 and back all go to the target's onClick(View), which tells them apart
 * by view id. unbind nulls every stored field.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class InvitedBabyInfoActivity$$ViewBinder<T extends InvitedBabyInfoActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon'");
        target.ivHeadIcon = finder.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
        target.gender = finder.castView(view, R.id.gender, "field 'gender'");
        // The relation view both fills the opRelation field and gets a click listener, so the view
        // is cast first and the listener is then set on the same reference.
        view = finder.findRequiredView(source, R.id.op_relation, "field 'opRelation' and method 'onClick'");
        target.opRelation = finder.castView(view, R.id.op_relation, "field 'opRelation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.upload_icon, "field 'upload_icon'");
        target.upload_icon = finder.castView(view, R.id.upload_icon, "field 'upload_icon'");
        // on_click_0101 and back are click-only: they are found but never stored on the target.
        view = finder.findRequiredView(source, R.id.on_click_0101, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The clicks-only views are not listed here because they were never assigned to fields.
     */
    @Override public void unbind(T target) {
        target.ivHeadIcon = null;
        target.tvName = null;
        target.tvAge = null;
        target.title = null;
        target.gender = null;
        target.opRelation = null;
        target.upload_icon = null;
    }
}
