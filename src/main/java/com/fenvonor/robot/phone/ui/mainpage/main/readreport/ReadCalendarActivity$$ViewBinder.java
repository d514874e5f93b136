package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.test.sign_calender.DatePicker2;

public class ReadCalendarActivity$$ViewBinder<T extends ReadCalendarActivity> implements ViewBinder<T> {

    /**
     * Runs from ButterKnife.bind(this) in onCreate, after setContentView. Each findRequiredView
     * fails if the id is absent from the layout, and the quoted text names the field or method in
     * that error.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.picker = ((DatePicker2) finder.castView((View) finder.findRequiredView(source, 2131690614, "field 'picker'"), 2131690614, "field 'picker'"));
        target.readfreq = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690624, "field 'readfreq'"), 2131690624, "field 'readfreq'"));
        target.readtimes = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690626, "field 'readtimes'"), 2131690626, "field 'readtimes'"));
        target.appendnum = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690621, "field 'appendnum'"), 2131690621, "field 'appendnum'"));
        target.title = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131689942, "field 'title'"), 2131689942, "field 'title'"));
        target.overxprop = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690622, "field 'overxprop'"), 2131690622, "field 'overxprop'"));
        target.readGoalTimes = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690612, "field 'readGoalTimes'"), 2131690612, "field 'readGoalTimes'"));
        target.booknum = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690620, "field 'booknum'"), 2131690620, "field 'booknum'"));
        target.readdays = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690623, "field 'readdays'"), 2131690623, "field 'readdays'"));
        target.curMonth = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131689968, "field 'curMonth'"), 2131689968, "field 'curMonth'"));
        target.readGoal = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131689843, "field 'readGoal'"), 2131689843, "field 'readGoal'"));
        target.readGoal2 = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690615, "field 'readGoal2'"), 2131690615, "field 'readGoal2'"));
        target.inviteCode = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131689770, "field 'inviteCode'"), 2131689770, "field 'inviteCode'"));
        // shareVisiable is declared as a plain View, so unlike the other fields it needs no cast
        // check.
        target.shareVisiable = ((View) finder.findRequiredView(source, 2131689768, "field 'shareVisiable'"));
        target.qrCode = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131689769, "field 'qrCode'"), 2131689769, "field 'qrCode'"));
        // share_btn is both a field and a click target, so one lookup serves both.
        View view = ((View) finder.findRequiredView(source, 2131690060, "field 'shareBtn' and method 'share'"));
        target.shareBtn = ((ImageView) finder.castView(view, 2131690060, "field 'shareBtn'"));
        view.setOnClickListener(new ReadCalendarActivity$$ViewBinder$1(this, target));
        target.scrollView = ((ScrollView) finder.castView((View) finder.findRequiredView(source, 2131690610, "field 'scrollView'"), 2131690610, "field 'scrollView'"));
        target.yearGoal = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131690618, "field 'yearGoal'"), 2131690618, "field 'yearGoal'"));
        // Each month tile is both a field and a selectMonth target. Listener class numbers do not
        // follow month order: month_1–8 use $12–$19 and month_9–12 use $2–$5.
        View view1 = ((View) finder.findRequiredView(source, 2131690693, "field 'month_1' and method 'selectMonth'"));
        target.month_1 = ((TextView) finder.castView(view1, 2131690693, "field 'month_1'"));
        view1.setOnClickListener(new ReadCalendarActivity$$ViewBinder$12(this, target));
        View view2 = ((View) finder.findRequiredView(source, 2131690694, "field 'month_2' and method 'selectMonth'"));
        target.month_2 = ((TextView) finder.castView(view2, 2131690694, "field 'month_2'"));
        view2.setOnClickListener(new ReadCalendarActivity$$ViewBinder$13(this, target));
        View view3 = ((View) finder.findRequiredView(source, 2131690695, "field 'month_3' and method 'selectMonth'"));
        target.month_3 = ((TextView) finder.castView(view3, 2131690695, "field 'month_3'"));
        view3.setOnClickListener(new ReadCalendarActivity$$ViewBinder$14(this, target));
        View view4 = ((View) finder.findRequiredView(source, 2131690697, "field 'month_4' and method 'selectMonth'"));
        target.month_4 = ((TextView) finder.castView(view4, 2131690697, "field 'month_4'"));
        view4.setOnClickListener(new ReadCalendarActivity$$ViewBinder$15(this, target));
        View view5 = ((View) finder.findRequiredView(source, 2131690699, "field 'month_5' and method 'selectMonth'"));
        target.month_5 = ((TextView) finder.castView(view5, 2131690699, "field 'month_5'"));
        view5.setOnClickListener(new ReadCalendarActivity$$ViewBinder$16(this, target));
        View view6 = ((View) finder.findRequiredView(source, 2131690701, "field 'month_6' and method 'selectMonth'"));
        target.month_6 = ((TextView) finder.castView(view6, 2131690701, "field 'month_6'"));
        view6.setOnClickListener(new ReadCalendarActivity$$ViewBinder$17(this, target));
        View view7 = ((View) finder.findRequiredView(source, 2131690703, "field 'month_7' and method 'selectMonth'"));
        target.month_7 = ((TextView) finder.castView(view7, 2131690703, "field 'month_7'"));
        view7.setOnClickListener(new ReadCalendarActivity$$ViewBinder$18(this, target));
        View view8 = ((View) finder.findRequiredView(source, 2131690705, "field 'month_8' and method 'selectMonth'"));
        target.month_8 = ((TextView) finder.castView(view8, 2131690705, "field 'month_8'"));
        view8.setOnClickListener(new ReadCalendarActivity$$ViewBinder$19(this, target));
        View view9 = ((View) finder.findRequiredView(source, 2131690707, "field 'month_9' and method 'selectMonth'"));
        target.month_9 = ((TextView) finder.castView(view9, 2131690707, "field 'month_9'"));
        view9.setOnClickListener(new ReadCalendarActivity$$ViewBinder$2(this, target));
        View view10 = ((View) finder.findRequiredView(source, 2131690709, "field 'month_10' and method 'selectMonth'"));
        target.month_10 = ((TextView) finder.castView(view10, 2131690709, "field 'month_10'"));
        view10.setOnClickListener(new ReadCalendarActivity$$ViewBinder$3(this, target));
        View view11 = ((View) finder.findRequiredView(source, 2131690711, "field 'month_11' and method 'selectMonth'"));
        target.month_11 = ((TextView) finder.castView(view11, 2131690711, "field 'month_11'"));
        view11.setOnClickListener(new ReadCalendarActivity$$ViewBinder$4(this, target));
        View view12 = ((View) finder.findRequiredView(source, 2131690713, "field 'month_12' and method 'selectMonth'"));
        target.month_12 = ((TextView) finder.castView(view12, 2131690713, "field 'month_12'"));
        view12.setOnClickListener(new ReadCalendarActivity$$ViewBinder$5(this, target));
        // The isReach tick views only get fields and no click handlers. Their visibility is set by
        // highlightMonths.
        target.isReach_1 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131689957, "field 'isReach_1'"), 2131689957, "field 'isReach_1'"));
        target.isReach_2 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131689959, "field 'isReach_2'"), 2131689959, "field 'isReach_2'"));
        target.isReach_3 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690696, "field 'isReach_3'"), 2131690696, "field 'isReach_3'"));
        target.isReach_4 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690698, "field 'isReach_4'"), 2131690698, "field 'isReach_4'"));
        target.isReach_5 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690700, "field 'isReach_5'"), 2131690700, "field 'isReach_5'"));
        target.isReach_6 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690702, "field 'isReach_6'"), 2131690702, "field 'isReach_6'"));
        target.isReach_7 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690704, "field 'isReach_7'"), 2131690704, "field 'isReach_7'"));
        target.isReach_8 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690706, "field 'isReach_8'"), 2131690706, "field 'isReach_8'"));
        target.isReach_9 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690708, "field 'isReach_9'"), 2131690708, "field 'isReach_9'"));
        target.isReach_10 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690710, "field 'isReach_10'"), 2131690710, "field 'isReach_10'"));
        target.isReach_11 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690712, "field 'isReach_11'"), 2131690712, "field 'isReach_11'"));
        target.isReach_12 = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131690714, "field 'isReach_12'"), 2131690714, "field 'isReach_12'"));
        ((View) finder.findRequiredView(source, 2131689941, "method 'back'")).setOnClickListener(new ReadCalendarActivity$$ViewBinder$6(this, target));
        ((View) finder.findRequiredView(source, 2131690323, "method 'edtiGoal'")).setOnClickListener(new ReadCalendarActivity$$ViewBinder$7(this, target));
        ((View) finder.findRequiredView(source, 2131689969, "method 'lastMonth'")).setOnClickListener(new ReadCalendarActivity$$ViewBinder$8(this, target));
        ((View) finder.findRequiredView(source, 2131689970, "method 'nextMonth'")).setOnClickListener(new ReadCalendarActivity$$ViewBinder$9(this, target));
        ((View) finder.findRequiredView(source, 2131690619, "method 'nextYear'")).setOnClickListener(new ReadCalendarActivity$$ViewBinder$10(this, target));
        ((View) finder.findRequiredView(source, 2131690617, "method 'lastYear'")).setOnClickListener(new ReadCalendarActivity$$ViewBinder$11(this, target));
    }

    /**
     * Nulls every bound field but leaves the click listeners on the views. Anything that runs
     * later must not read these fields.
     */
    @Override
    public void unbind(T target) {
        target.picker = null;
        target.readfreq = null;
        target.readtimes = null;
        target.appendnum = null;
        target.title = null;
        target.overxprop = null;
        target.readGoalTimes = null;
        target.booknum = null;
        target.readdays = null;
        target.curMonth = null;
        target.readGoal = null;
        target.readGoal2 = null;
        target.inviteCode = null;
        target.shareVisiable = null;
        target.qrCode = null;
        target.shareBtn = null;
        target.scrollView = null;
        target.yearGoal = null;
        target.month_1 = null;
        target.month_2 = null;
        target.month_3 = null;
        target.month_4 = null;
        target.month_5 = null;
        target.month_6 = null;
        target.month_7 = null;
        target.month_8 = null;
        target.month_9 = null;
        target.month_10 = null;
        target.month_11 = null;
        target.month_12 = null;
        target.isReach_1 = null;
        target.isReach_2 = null;
        target.isReach_3 = null;
        target.isReach_4 = null;
        target.isReach_5 = null;
        target.isReach_6 = null;
        target.isReach_7 = null;
        target.isReach_8 = null;
        target.isReach_9 = null;
        target.isReach_10 = null;
        target.isReach_11 = null;
        target.isReach_12 = null;
    }
}
