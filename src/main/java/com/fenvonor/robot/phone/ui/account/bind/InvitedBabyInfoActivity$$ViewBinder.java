package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Wires InvitedBabyInfoActivity. findRequiredView fails on any id missing from the layout, so all
 * seven fields and both extra click targets must be present.
 */
public class InvitedBabyInfoActivity$$ViewBinder<T extends InvitedBabyInfoActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689723, "field 'ivHeadIcon'");
        target.ivHeadIcon = finder.castView(view, 2131689723, "field 'ivHeadIcon'");
        view = finder.findRequiredView(source, 2131689725, "field 'tvName'");
        target.tvName = finder.castView(view, 2131689725, "field 'tvName'");
        view = finder.findRequiredView(source, 2131689727, "field 'tvAge'");
        target.tvAge = finder.castView(view, 2131689727, "field 'tvAge'");
        view = finder.findRequiredView(source, 2131689942, "field 'title'");
        target.title = finder.castView(view, 2131689942, "field 'title'");
        view = finder.findRequiredView(source, 2131689726, "field 'gender'");
        target.gender = finder.castView(view, 2131689726, "field 'gender'");
        // The relation field is both bound and clickable. Its click goes to onClick(View), which
        // dispatches to onRelationClick.
        view = finder.findRequiredView(source, 2131689728, "field 'opRelation' and method 'onClick'");
        target.opRelation = finder.castView(view, 2131689728, "field 'opRelation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, 2131689724, "field 'upload_icon'");
        target.upload_icon = finder.castView(view, 2131689724, "field 'upload_icon'");
        // This view has no field. Its click reaches onClick(View) and matches the literal id case
        // there, which submits the invite.
        view = finder.findRequiredView(source, 2131689729, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view also goes through onClick(View) and finishes the activity.
        view = finder.findRequiredView(source, 2131689941, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the seven fields are cleared. The listeners stay on the views.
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
