/*
 * Connects the report activity's view fields and three click handlers to its inflated layout, and
 * later disconnects them. bind looks up each id in source through the Finder, casts the view to
 * the field's declared type and stores it on target. It then gives three more views debouncing
 * click listeners that call back(), lastMonth() and nextMonth() on target. unbind clears the view
 * fields again. bind has to run after the layout is set, because every lookup is a required one;
 * ButterKnife.bind(this) in the activity's onCreate is what invokes it.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * Generic over T, so one binder serves the activity and any subclass of it; it reaches target's
 * package-private fields because it sits in the same package.
 */
public class ReadHabitAnalysisActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadHabitAnalysisActivity> implements ViewBinder<T> {
    /**
     * source is the object searched for views, here the activity itself; each findRequiredView
     * throws when its id is absent, so a layout missing any of these ids fails here instead of
     * leaving a null field.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds the error message, naming the field the view was meant
        // for.
        view = finder.findRequiredView(source, R.id.hex_chart, "field 'mChart1'");
        // castView casts to the field's type, so a layout element of another view class also makes
        // binding fail with that description.
        target.mChart1 = finder.castView(view, R.id.hex_chart, "field 'mChart1'");
        view = finder.findRequiredView(source, R.id.chart_read_books, "field 'mChart2'");
        target.mChart2 = finder.castView(view, R.id.chart_read_books, "field 'mChart2'");
        view = finder.findRequiredView(source, R.id.chart_unread_num, "field 'mChart3'");
        target.mChart3 = finder.castView(view, R.id.chart_unread_num, "field 'mChart3'");
        view = finder.findRequiredView(source, R.id.line_chart, "field 'mLineChart'");
        target.mLineChart = finder.castView(view, R.id.line_chart, "field 'mLineChart'");
        view = finder.findRequiredView(source, R.id.radar, "field 'radarView'");
        target.radarView = finder.castView(view, R.id.radar, "field 'radarView'");
        view = finder.findRequiredView(source, R.id.radar_desc, "field 'radar_desc'");
        target.radar_desc = finder.castView(view, R.id.radar_desc, "field 'radar_desc'");
        view = finder.findRequiredView(source, R.id.centertext, "field 'centertext'");
        target.centertext = finder.castView(view, R.id.centertext, "field 'centertext'");
        view = finder.findRequiredView(source, R.id.habit_num, "field 'habitNum'");
        target.habitNum = finder.castView(view, R.id.habit_num, "field 'habitNum'");
        view = finder.findRequiredView(source, R.id.read_rank, "field 'readRank'");
        target.readRank = finder.castView(view, R.id.read_rank, "field 'readRank'");
        view = finder.findRequiredView(source, R.id.read_100_percent, "field 'read100'");
        target.read100 = finder.castView(view, R.id.read_100_percent, "field 'read100'");
        view = finder.findRequiredView(source, R.id.book_100_percent, "field 'book100'");
        target.book100 = finder.castView(view, R.id.book_100_percent, "field 'book100'");
        view = finder.findRequiredView(source, R.id.read_days, "field 'read_days'");
        target.read_days = finder.castView(view, R.id.read_days, "field 'read_days'");
        view = finder.findRequiredView(source, R.id.unread_days, "field 'unread_days'");
        target.unread_days = finder.castView(view, R.id.unread_days, "field 'unread_days'");
        view = finder.findRequiredView(source, R.id.readover_days, "field 'readover_days'");
        target.readover_days = finder.castView(view, R.id.readover_days, "field 'readover_days'");
        view = finder.findRequiredView(source, R.id.unreadover_days, "field 'unreadover_days'");
        target.unreadover_days = finder.castView(view, R.id.unreadover_days, "field 'unreadover_days'");
        view = finder.findRequiredView(source, R.id.cur_month_append, "field 'cur_month_append'");
        target.cur_month_append = finder.castView(view, R.id.cur_month_append, "field 'cur_month_append'");
        view = finder.findRequiredView(source, R.id.cur_month_status, "field 'cur_month_status'");
        target.cur_month_status = finder.castView(view, R.id.cur_month_status, "field 'cur_month_status'");
        view = finder.findRequiredView(source, R.id.total_book, "field 'total_book'");
        target.total_book = finder.castView(view, R.id.total_book, "field 'total_book'");
        view = finder.findRequiredView(source, R.id.tv_art, "field 'tv_art'");
        target.tv_art = finder.castView(view, R.id.tv_art, "field 'tv_art'");
        view = finder.findRequiredView(source, R.id.tv_life_habit, "field 'tv_life_habit'");
        target.tv_life_habit = finder.castView(view, R.id.tv_life_habit, "field 'tv_life_habit'");
        view = finder.findRequiredView(source, R.id.tv_life_bk, "field 'tv_life_bk'");
        target.tv_life_bk = finder.castView(view, R.id.tv_life_bk, "field 'tv_life_bk'");
        view = finder.findRequiredView(source, R.id.tv_social, "field 'tv_social'");
        target.tv_social = finder.castView(view, R.id.tv_social, "field 'tv_social'");
        view = finder.findRequiredView(source, R.id.tv_character, "field 'tv_character'");
        target.tv_character = finder.castView(view, R.id.tv_character, "field 'tv_character'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.cur_month, "field 'curMonth'");
        target.curMonth = finder.castView(view, R.id.cur_month, "field 'curMonth'");
        // The three clickable views are looked up but not kept in fields; each one's only link to
        // target is the listener that closes over it.
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
        // main thread, so a fast double tap runs back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.back();
            }
        });
        // Same pattern for the control that steps the shown year back; lastMonth() does the bounds
        // check and the reload.
        view = finder.findRequiredView(source, R.id.last_month, "method 'lastMonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.lastMonth();
            }
        });
        // Same again for stepping the year forward through nextMonth().
        view = finder.findRequiredView(source, R.id.next_month, "method 'nextMonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.nextMonth();
            }
        });
    }

    /**
     * Clears exactly the fields bind filled, in the same order; the click listeners stay on their
     * views and keep their reference to target until those views are released.
     */
    @Override public void unbind(T target) {
        target.mChart1 = null;
        target.mChart2 = null;
        target.mChart3 = null;
        target.mLineChart = null;
        target.radarView = null;
        target.radar_desc = null;
        target.centertext = null;
        target.habitNum = null;
        target.readRank = null;
        target.read100 = null;
        target.book100 = null;
        target.read_days = null;
        target.unread_days = null;
        target.readover_days = null;
        target.unreadover_days = null;
        target.cur_month_append = null;
        target.cur_month_status = null;
        target.total_book = null;
        target.tv_art = null;
        target.tv_life_habit = null;
        target.tv_life_bk = null;
        target.tv_social = null;
        target.tv_character = null;
        target.title = null;
        target.curMonth = null;
    }
}
