/*
 * Generated binder for ChooseFunctionActivity. bind looks up each of four required views by id in
 * source and casts it into the matching field of target. unbind nulls the same four fields. The
 * description string passed with each lookup names the field, so a missing id or a wrong view type
 * is reported against that field.
 */
package com.fenvonor.robot.phone.ui.account.loading;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class ChooseFunctionActivity$$ViewBinder<T extends ChooseFunctionActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bolohuidu, "field 'mBolohuidu'");
        target.mBolohuidu = finder.castView(view, R.id.bolohuidu, "field 'mBolohuidu'");
        view = finder.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorLayout'");
        target.mNetErrorLayout = finder.castView(view, R.id.net_error_layout, "field 'mNetErrorLayout'");
        view = finder.findRequiredView(source, R.id.before_read_book, "field 'mBeforeReadBook'");
        target.mBeforeReadBook = finder.castView(view, R.id.before_read_book, "field 'mBeforeReadBook'");
        view = finder.findRequiredView(source, R.id.read_zimu, "field 'readZimu'");
        target.readZimu = finder.castView(view, R.id.read_zimu, "field 'readZimu'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here must stay in step with those assigned in bind, so that no view
        // reference is left on the activity.
        target.mBolohuidu = null;
        target.mNetErrorLayout = null;
        target.mBeforeReadBook = null;
        target.readZimu = null;
    }
}
