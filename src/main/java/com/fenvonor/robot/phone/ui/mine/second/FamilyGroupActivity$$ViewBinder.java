/*
 * Binds the family-group screen's views to the activity's fields and click handlers. bind looks up
 * each required view in the source by id, casts it to the field's type and stores it on the
 * target. For three views it also installs click listeners that forward to target methods. unbind
 * later clears the stored view fields so the activity no longer holds them.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class FamilyGroupActivity$$ViewBinder<T extends FamilyGroupActivity> implements ViewBinder<T> {
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView and castView put the quoted description into the exception they raise
        // when the id is missing or the view has another type, so a layout without this id fails
        // during bind rather than later on a null field.
        target.btnInviteDel = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_invite_del, "field \'btnInviteDel\'"), R.id.btn_invite_del, "field \'btnInviteDel\'");
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field \'tvTitle\'"), R.id.title, "field \'tvTitle\'");
        // One lookup serves both the field and the click handler, so the listener lands on the
        // same view object that the field holds.
        View view = (View)finder.findRequiredView(source, R.id.iv_baby_icon, "field \'ivBabyIcon\' and method \'gotoEditBaby\'");
        target.ivBabyIcon = (ImageView)finder.castView(view, R.id.iv_baby_icon, "field \'ivBabyIcon\'");
        // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding the
        // click to the target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.gotoEditBaby(v);
            }
        });
        target.tvBabyName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_baby_name, "field \'tvBabyName\'"), R.id.tv_baby_name, "field \'tvBabyName\'");
        target.tvBabyAge = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_age, "field \'tvBabyAge\'"), R.id.tv_age, "field \'tvBabyAge\'");
        target.ivBabyGender = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_baby_gender, "field \'ivBabyGender\'"), R.id.iv_baby_gender, "field \'ivBabyGender\'");
        target.rvFamily = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_family, "field \'rvFamily\'"), R.id.rv_family, "field \'rvFamily\'");
        View view2 = (View)finder.findRequiredView(source, R.id.btn_exit, "field \'btnExit\' and method \'exitGroup\'");
        target.btnExit = (Button)finder.castView(view2, R.id.btn_exit, "field \'btnExit\'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.exitGroup(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.back, "method \'back\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    public void unbind(T target) {
        // Only the fields are nulled; the listeners set in bind stay attached to the views.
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
