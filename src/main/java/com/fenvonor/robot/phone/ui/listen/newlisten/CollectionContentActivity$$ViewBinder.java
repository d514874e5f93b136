/*
 * Connects the views of the collection screen's layout to CollectionContentActivity's fields and
 * click handlers, and later disconnects the fields. bind runs with the activity as target and
 * source. For each id it finds the required view, casts it to the field's declared type and
 * attaches debounced listeners that call back into the activity. unbind clears every field that
 * bind set. Listeners are only attached and never removed here, so they stay on the views after
 * unbind.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * The type parameter T lets one binder serve CollectionContentActivity or any subclass, since
 * every access goes through target.
 */
public class CollectionContentActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each step pairs findRequiredView with castView. findRequiredView fails with an error naming
     * the quoted field or method when the id is absent from the source. castView converts the
     * found View to the field's declared type. A layout missing any of these ids stops binding at
     * that step.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.rv_adlum_container, "field 'rvAdlumContainer'");
        target.rvAdlumContainer = finder.castView(view, R.id.rv_adlum_container, "field 'rvAdlumContainer'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        // tabLayout, nocontent and clear_all are declared as plain View, so the found view is
        // stored without a cast.
        target.tabLayout = view;
        view = finder.findRequiredView(source, R.id.doobalisten_story, "field 'doobalisten_story'");
        target.doobalisten_story = finder.castView(view, R.id.doobalisten_story, "field 'doobalisten_story'");
        view = finder.findRequiredView(source, R.id.doobalisten_song, "field 'doobalisten_song'");
        target.doobalisten_song = finder.castView(view, R.id.doobalisten_song, "field 'doobalisten_song'");
        view = finder.findRequiredView(source, R.id.doobalisten_chinese, "field 'doobalisten_chinese'");
        target.doobalisten_chinese = finder.castView(view, R.id.doobalisten_chinese, "field 'doobalisten_chinese'");
        view = finder.findRequiredView(source, R.id.doobalisten_english, "field 'doobalisten_english'");
        target.doobalisten_english = finder.castView(view, R.id.doobalisten_english, "field 'doobalisten_english'");
        view = finder.findRequiredView(source, R.id.tvdoobalisten_story, "field 'tvdoobalisten_story'");
        target.tvdoobalisten_story = finder.castView(view, R.id.tvdoobalisten_story, "field 'tvdoobalisten_story'");
        view = finder.findRequiredView(source, R.id.tvdoobalisten_song, "field 'tvdoobalisten_song'");
        target.tvdoobalisten_song = finder.castView(view, R.id.tvdoobalisten_song, "field 'tvdoobalisten_song'");
        view = finder.findRequiredView(source, R.id.tvdoobalisten_chinese, "field 'tvdoobalisten_chinese'");
        target.tvdoobalisten_chinese = finder.castView(view, R.id.tvdoobalisten_chinese, "field 'tvdoobalisten_chinese'");
        view = finder.findRequiredView(source, R.id.tvdoobalisten_english, "field 'tvdoobalisten_english'");
        target.tvdoobalisten_english = finder.castView(view, R.id.tvdoobalisten_english, "field 'tvdoobalisten_english'");
        view = finder.findRequiredView(source, R.id.collect_num, "field 'collectNum'");
        target.collectNum = finder.castView(view, R.id.collect_num, "field 'collectNum'");
        // right_tv backs both the rightBtn field and the editHaibt handler, so its description
        // names both for the error message.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightBtn' and method 'editHaibt'");
        target.rightBtn = finder.castView(view, R.id.right_tv, "field 'rightBtn'");
        // DebouncingOnClickListener drops a repeated click until its reset has run, so a fast
        // double tap does not open the habit editor twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.editHaibt();
                    }
                });
        view = finder.findRequiredView(source, R.id.nocontent, "field 'nocontent'");
        target.nocontent = view;
        view = finder.findRequiredView(source, R.id.clear_all, "field 'clear_all'");
        target.clear_all = view;
        // clear_all_btn and the ids after it are bound only for their click handlers. No field
        // holds them, which is why unbind does not touch them.
        view = finder.findRequiredView(source, R.id.clear_all_btn, "method 'clearAllCollect'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.clearAllCollect();
                    }
                });
        // All four tab containers route to the same changeType and pass the clicked view, so the
        // activity tells the tabs apart by its id.
        view = finder.findRequiredView(source, R.id.ll_doobalisten_story, "method 'changeType'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.changeType(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_doobalisten_song, "method 'changeType'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.changeType(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_doobalisten_chinese, "method 'changeType'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.changeType(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_doobalisten_english, "method 'changeType'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.changeType(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.back();
                    }
                });
    }

    /**
     * Nulls the fifteen fields that bind assigned. The activity's updateEmptyView checks nocontent
     * for null, so callbacks that arrive after this do nothing there.
     */
    @Override
    public void unbind(T target) {
        target.tvTitleName = null;
        target.rvAdlumContainer = null;
        target.tabLayout = null;
        target.doobalisten_story = null;
        target.doobalisten_song = null;
        target.doobalisten_chinese = null;
        target.doobalisten_english = null;
        target.tvdoobalisten_story = null;
        target.tvdoobalisten_song = null;
        target.tvdoobalisten_chinese = null;
        target.tvdoobalisten_english = null;
        target.collectNum = null;
        target.rightBtn = null;
        target.nocontent = null;
        target.clear_all = null;
    }
}
