/*
 * Wires the medal activity's views at bind time. It looks up the title, share, list and scroll
 * views, stores them in the activity's fields, and attaches click listeners that call share and
 * back. Unbinding only clears the four stored fields.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.huidu.R;

public class MyMedalActivity$$ViewBinder<T extends MyMedalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the given description when the id is missing, so each string
        // names the field or method that needed the view.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view.setOnClickListener(new ShareClickListener(this,target));
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new BackClickListener(this,target));

    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.share = null;
        target.list = null;
        target.scrollView = null;
    }
}
