package com.fenvonor.robot.phone.ui.mine.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs when ButterKnife.bind(this) is called in onCreate, wiring the annotated fields and click
 * methods.
 */
public class FamilyGroupActivity$$ViewBinder<T extends FamilyGroupActivity> implements ViewBinder<T> {
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout. Each id appears twice, and
        // both uses must match.
        target.btnInviteDel = (Button)finder.castView((View)finder.findRequiredView(source, 2131689859, "field \'btnInviteDel\'"), 2131689859, "field \'btnInviteDel\'");
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, 2131689942, "field \'tvTitle\'"), 2131689942, "field \'tvTitle\'");
        View view = (View)finder.findRequiredView(source, 2131689855, "field \'ivBabyIcon\' and method \'gotoEditBaby\'");
        target.ivBabyIcon = (ImageView)finder.castView(view, 2131689855, "field \'ivBabyIcon\'");
        // The debouncing listener ignores rapid repeat taps, so one tap cannot open the edit
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.gotoEditBaby(v);
            }
        });
        target.tvBabyName = (TextView)finder.castView((View)finder.findRequiredView(source, 2131689856, "field \'tvBabyName\'"), 2131689856, "field \'tvBabyName\'");
        target.tvBabyAge = (TextView)finder.castView((View)finder.findRequiredView(source, 2131689727, "field \'tvBabyAge\'"), 2131689727, "field \'tvBabyAge\'");
        target.ivBabyGender = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131689857, "field \'ivBabyGender\'"), 2131689857, "field \'ivBabyGender\'");
        target.rvFamily = (RecyclerView)finder.castView((View)finder.findRequiredView(source, 2131689858, "field \'rvFamily\'"), 2131689858, "field \'rvFamily\'");
        View view2 = (View)finder.findRequiredView(source, 2131689860, "field \'btnExit\' and method \'exitGroup\'");
        target.btnExit = (Button)finder.castView(view2, 2131689860, "field \'btnExit\'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.exitGroup(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131689941, "method \'back\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners still reference the target.
     */
    public void unbind(T target) {
        target.btnInviteDel = null;
        target.tvTitle = null;
        target.ivBabyIcon = null;
        target.tvBabyName = null;
        target.tvBabyAge = null;
        target.ivBabyGender = null;
        target.rvFamily = null;
        target.btnExit = null;
    }
}
