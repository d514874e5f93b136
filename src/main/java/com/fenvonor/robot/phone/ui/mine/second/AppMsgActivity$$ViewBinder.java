/*
 * Implements ButterKnife's ViewBinder for AppMsgActivity: bind looks up each required view by id,
 * casts it into the target's field and attaches click listeners that call the activity's handlers.
 * unbind clears the fields again.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;

public class AppMsgActivity$$ViewBinder<T extends AppMsgActivity> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView fails on a missing id, so every listed id must exist in the layout
        // passed as source.
        target.second = finder.castView((View) finder.findRequiredView(source, R.id.second, "field 'second'"), R.id.second, "field 'second'");
        // The same local view is reused so one lookup serves both the field assignment and its
        // click listener.
        View view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'commentMsg'");
        target.comment = (OptionItem) finder.castView(view, R.id.comment, "field 'comment'");
        // DebouncingOnClickListener drops a repeated click that arrives before the first one has
        // been processed, so one tap opens one list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commentMsg();
            }
        });
        view = finder.findRequiredView(source, R.id.like, "field 'like' and method 'likeMsg'");
        target.like = (OptionItem) finder.castView(view, R.id.like, "field 'like'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.likeMsg();
            }
        });
        view = finder.findRequiredView(source, R.id.system, "field 'system' and method 'systemMsg'");
        target.system = (OptionItem) finder.castView(view, R.id.system, "field 'system'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.systemMsg();
            }
        });
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // Back has a click method but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared; the click listeners stay attached to the views.
        target.second = null;
        target.comment = null;
        target.like = null;
        target.system = null;
        target.title = null;
    }
}
