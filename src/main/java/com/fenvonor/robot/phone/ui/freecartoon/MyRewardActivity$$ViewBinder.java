/*
 * Wires MyRewardActivity's list, title, three count text views and the no-reward message into the
 * target's fields. Clicks on back go to the target's back method through a debouncing listener.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class MyRewardActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.freecartoon.MyRewardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.nodrawnum, "field 'nodrawnum'");
        target.nodrawnum = finder.castView(view, R.id.nodrawnum, "field 'nodrawnum'");
        view = finder.findRequiredView(source, R.id.inviteeffect, "field 'inviteeffect'");
        target.inviteeffect = finder.castView(view, R.id.inviteeffect, "field 'inviteeffect'");
        view = finder.findRequiredView(source, R.id.invitesucc, "field 'invitesucc'");
        target.invitesucc = finder.castView(view, R.id.invitesucc, "field 'invitesucc'");
        // The layout id no_reward maps to the field noReward. The description string uses the
        // field name, which is what a missing-view error reports.
        view = finder.findRequiredView(source, R.id.no_reward, "field 'noReward'");
        target.noReward = finder.castView(view, R.id.no_reward, "field 'noReward'");
        // Back has only a click listener and no field, so unbind does not touch it.
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Nulls all six bound fields, matching the assignments in bind.
     */
    @Override
    public void unbind(T target) {
        target.list = null;
        target.title = null;
        target.nodrawnum = null;
        target.inviteeffect = null;
        target.invitesucc = null;
        target.noReward = null;
    }
}
