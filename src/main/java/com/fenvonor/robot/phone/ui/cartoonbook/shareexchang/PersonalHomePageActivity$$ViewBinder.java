/*
 * Binds the personal home page activity to its layout. bind looks up the title text, back icon and
 * list by id, casts each view and stores it in the activity's package-visible fields, and gives
 * the back icon a click that calls back(). unbind clears the same three fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class PersonalHomePageActivity$$ViewBinder<T extends PersonalHomePageActivity> implements ViewBinder<T>{
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not reach
        // back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.list = null;
    }
}
