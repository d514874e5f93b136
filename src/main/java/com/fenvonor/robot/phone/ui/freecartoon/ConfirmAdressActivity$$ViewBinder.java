/*
 * Wires ConfirmAdressActivity's views and click handlers through ButterKnife. bind looks up each
 * required view in source and stores the title layout, title, list and submit button in the
 * target's fields. It also attaches debounced click listeners that call the target's submit and
 * back methods. unbind clears the four stored fields, but the listeners stay on the views.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class ConfirmAdressActivity$$ViewBinder<T extends ConfirmAdressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleLayout = (View) finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.list = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        // The submit view is looked up once and used for both the field and its click listener;
        // findRequiredView fails with the given description if the id is absent.
        View view = (View) finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'submit'");
        target.submitBtn = (TextView) finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleLayout = null;
        target.title = null;
        target.list = null;
        target.submitBtn = null;
    }
}
