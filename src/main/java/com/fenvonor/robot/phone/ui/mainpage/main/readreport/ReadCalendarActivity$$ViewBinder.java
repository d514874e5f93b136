/*
 * Connects ReadCalendarActivity to its layout. bind looks up each required view by id and stores
 * it in the matching activity field. It also attaches click listeners that forward to the
 * activity's handler methods, and unbind clears those fields again. Every listener extends
 * DebouncingOnClickListener, keeps the binder and target passed in by bind, and calls one activity
 * method from doClick; all twelve month tiles share selectMonth. bind has to run after the
 * activity's content view is set, because every lookup is required and nothing is looked up later.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.huidu.R;
import com.test.sign_calender.DatePicker2;

public class ReadCalendarActivity$$ViewBinder<T extends ReadCalendarActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not of the field's type. In both cases the quoted description names the field in
        // the error message.
        target.picker = ((DatePicker2) finder.castView((View) finder.findRequiredView(source, R.id.picker, "field 'picker'"), R.id.picker, "field 'picker'"));
        target.readfreq = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.readfreq, "field 'readfreq'"), R.id.readfreq, "field 'readfreq'"));
        target.readtimes = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.readtimes, "field 'readtimes'"), R.id.readtimes, "field 'readtimes'"));
        target.appendnum = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.appendnum, "field 'appendnum'"), R.id.appendnum, "field 'appendnum'"));
        target.title = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'"));
        target.overxprop = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.overxprop, "field 'overxprop'"), R.id.overxprop, "field 'overxprop'"));
        target.readGoalTimes = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.readGoalTimes, "field 'readGoalTimes'"), R.id.readGoalTimes, "field 'readGoalTimes'"));
        target.booknum = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.booknum, "field 'booknum'"), R.id.booknum, "field 'booknum'"));
        target.readdays = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.readdays, "field 'readdays'"), R.id.readdays, "field 'readdays'"));
        target.curMonth = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.cur_month, "field 'curMonth'"), R.id.cur_month, "field 'curMonth'"));
        target.readGoal = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.read_goal, "field 'readGoal'"), R.id.read_goal, "field 'readGoal'"));
        target.readGoal2 = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.read_goal2, "field 'readGoal2'"), R.id.read_goal2, "field 'readGoal2'"));
        target.inviteCode = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_code, "field 'inviteCode'"), R.id.invite_code, "field 'inviteCode'"));
        // shareVisiable is stored as a plain View, so no cast step is needed.
        target.shareVisiable = ((View) finder.findRequiredView(source, R.id.shareVisiable, "field 'shareVisiable'"));
        target.qrCode = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.qrcode, "field 'qrCode'"), R.id.qrcode, "field 'qrCode'"));
        // A single lookup serves both the shareBtn field and its click listener, which is why the
        // description names both the field and the share method.
        View view = ((View) finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'"));
        target.shareBtn = ((ImageView) finder.castView(view, R.id.share_btn, "field 'shareBtn'"));
        view.setOnClickListener(new ShareClick(this, target));
        target.scrollView = ((ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'scrollView'"), R.id.scroll, "field 'scrollView'"));
        target.yearGoal = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.year_goal, "field 'yearGoal'"), R.id.year_goal, "field 'yearGoal'"));
        // Each month tile is both a field and a selectMonth target.
        View view1 = ((View) finder.findRequiredView(source, R.id.month_1, "field 'month_1' and method 'selectMonth'"));
        target.month_1 = ((TextView) finder.castView(view1, R.id.month_1, "field 'month_1'"));
        // Every tile gets its own listener class, but all of them pass the clicked view to
        // selectMonth, which reads the month from that tile's text.
        view1.setOnClickListener(new Month1Click(this, target));
        View view2 = ((View) finder.findRequiredView(source, R.id.month_2, "field 'month_2' and method 'selectMonth'"));
        target.month_2 = ((TextView) finder.castView(view2, R.id.month_2, "field 'month_2'"));
        view2.setOnClickListener(new Month2Click(this, target));
        View view3 = ((View) finder.findRequiredView(source, R.id.month_3, "field 'month_3' and method 'selectMonth'"));
        target.month_3 = ((TextView) finder.castView(view3, R.id.month_3, "field 'month_3'"));
        view3.setOnClickListener(new Month3Click(this, target));
        View view4 = ((View) finder.findRequiredView(source, R.id.month_4, "field 'month_4' and method 'selectMonth'"));
        target.month_4 = ((TextView) finder.castView(view4, R.id.month_4, "field 'month_4'"));
        view4.setOnClickListener(new Month4Click(this, target));
        View view5 = ((View) finder.findRequiredView(source, R.id.month_5, "field 'month_5' and method 'selectMonth'"));
        target.month_5 = ((TextView) finder.castView(view5, R.id.month_5, "field 'month_5'"));
        view5.setOnClickListener(new Month5Click(this, target));
        View view6 = ((View) finder.findRequiredView(source, R.id.month_6, "field 'month_6' and method 'selectMonth'"));
        target.month_6 = ((TextView) finder.castView(view6, R.id.month_6, "field 'month_6'"));
        view6.setOnClickListener(new Month6Click(this, target));
        View view7 = ((View) finder.findRequiredView(source, R.id.month_7, "field 'month_7' and method 'selectMonth'"));
        target.month_7 = ((TextView) finder.castView(view7, R.id.month_7, "field 'month_7'"));
        view7.setOnClickListener(new Month7Click(this, target));
        View view8 = ((View) finder.findRequiredView(source, R.id.month_8, "field 'month_8' and method 'selectMonth'"));
        target.month_8 = ((TextView) finder.castView(view8, R.id.month_8, "field 'month_8'"));
        view8.setOnClickListener(new Month8Click(this, target));
        View view9 = ((View) finder.findRequiredView(source, R.id.month_9, "field 'month_9' and method 'selectMonth'"));
        target.month_9 = ((TextView) finder.castView(view9, R.id.month_9, "field 'month_9'"));
        view9.setOnClickListener(new Month9Click(this, target));
        View view10 = ((View) finder.findRequiredView(source, R.id.month_10, "field 'month_10' and method 'selectMonth'"));
        target.month_10 = ((TextView) finder.castView(view10, R.id.month_10, "field 'month_10'"));
        view10.setOnClickListener(new Month10Click(this, target));
        View view11 = ((View) finder.findRequiredView(source, R.id.month_11, "field 'month_11' and method 'selectMonth'"));
        target.month_11 = ((TextView) finder.castView(view11, R.id.month_11, "field 'month_11'"));
        view11.setOnClickListener(new Month11Click(this, target));
        View view12 = ((View) finder.findRequiredView(source, R.id.month_12, "field 'month_12' and method 'selectMonth'"));
        target.month_12 = ((TextView) finder.castView(view12, R.id.month_12, "field 'month_12'"));
        view12.setOnClickListener(new Month12Click(this, target));
        // The twelve reach marks are bound as fields only and have no click handling;
        // highlightMonths shows or hides them.
        target.isReach_1 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_1, "field 'isReach_1'"), R.id.isReach_1, "field 'isReach_1'"));
        target.isReach_2 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_2, "field 'isReach_2'"), R.id.isReach_2, "field 'isReach_2'"));
        target.isReach_3 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_3, "field 'isReach_3'"), R.id.isReach_3, "field 'isReach_3'"));
        target.isReach_4 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_4, "field 'isReach_4'"), R.id.isReach_4, "field 'isReach_4'"));
        target.isReach_5 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_5, "field 'isReach_5'"), R.id.isReach_5, "field 'isReach_5'"));
        target.isReach_6 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_6, "field 'isReach_6'"), R.id.isReach_6, "field 'isReach_6'"));
        target.isReach_7 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_7, "field 'isReach_7'"), R.id.isReach_7, "field 'isReach_7'"));
        target.isReach_8 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_8, "field 'isReach_8'"), R.id.isReach_8, "field 'isReach_8'"));
        target.isReach_9 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_9, "field 'isReach_9'"), R.id.isReach_9, "field 'isReach_9'"));
        target.isReach_10 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_10, "field 'isReach_10'"), R.id.isReach_10, "field 'isReach_10'"));
        target.isReach_11 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_11, "field 'isReach_11'"), R.id.isReach_11, "field 'isReach_11'"));
        target.isReach_12 = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isReach_12, "field 'isReach_12'"), R.id.isReach_12, "field 'isReach_12'"));
        ((View) finder.findRequiredView(source, R.id.back, "method 'back'")).setOnClickListener(new BackClick(this, target));
        ((View) finder.findRequiredView(source, R.id.read_goal_edit, "method 'edtiGoal'")).setOnClickListener(new EditGoalClick(this, target));
        ((View) finder.findRequiredView(source, R.id.last_month, "method 'lastMonth'")).setOnClickListener(new LastMonthClick(this, target));
        ((View) finder.findRequiredView(source, R.id.next_month, "method 'nextMonth'")).setOnClickListener(new NextMonthClick(this, target));
        ((View) finder.findRequiredView(source, R.id.next_year, "method 'nextYear'")).setOnClickListener(new NextYearClick(this, target));
        ((View) finder.findRequiredView(source, R.id.last_year, "method 'lastYear'")).setOnClickListener(new LastYearClick(this, target));
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds those views. The click
     * listeners stay attached to their views.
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

    /**
     * Listener for the share button. Its debouncing base class ignores further debounced clicks
     * until a runnable it posted has re-enabled them, so clicks delivered in the same main-thread
     * pass run share() only once.
     */
    static class ShareClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        ShareClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Reveals the share panel and schedules the delayed capture of the page.
            this.target.share();
        }
    }

    /**
     * Listener for the ninth month tile, R.id.month_9. Like the other tile listeners, it keeps the
     * binder and the target activity that bind passed in.
     */
    static class Month9Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month9Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Hands over the clicked tile itself, so selectMonth takes the month from that view's
            // text, not from this class.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the tenth month tile, R.id.month_10. It is created once in bind and stays
     * attached to the tile.
     */
    static class Month10Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month10Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Shows the month written on the tile, using the year currently shown in yearGoal.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the eleventh month tile, R.id.month_11. Debouncing comes from the base class,
     * which calls doClick.
     */
    static class Month11Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month11Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // The view passed in is the tile that was tapped, so selectMonth needs no separate
            // month argument.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the twelfth month tile, R.id.month_12.
     */
    static class Month12Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month12Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Displays the tile's month for the year shown in the year row, updating the
            // statistics and the calendar grid.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for R.id.back. That view is looked up only as a click target and is not stored in
     * any field.
     */
    static class BackClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        BackClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // finish() closes the calendar screen.
            this.target.back();
        }
    }

    /**
     * Listener for R.id.read_goal_edit, another view bound only for clicks. The target method
     * keeps its name edtiGoal as declared in the activity.
     */
    static class EditGoalClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        EditGoalClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Opens EditGoalActivity. The goal is read again when this screen resumes, because
            // onResume calls refreshGoal.
            this.target.edtiGoal();
        }
    }

    /**
     * Listener for R.id.last_month, which is bound only for clicks.
     */
    static class LastMonthClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        LastMonthClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Steps the calendar back one month. It stops with a toast rather than move into a
            // month of 2015.
            this.target.lastMonth();
        }
    }

    /**
     * Listener for R.id.next_month, which is bound only for clicks.
     */
    static class NextMonthClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        NextMonthClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Steps the calendar forward one month, unless the month shown is already the current
            // one.
            this.target.nextMonth();
        }
    }

    /**
     * Listener for R.id.next_year, which is bound only for clicks.
     */
    static class NextYearClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        NextYearClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Moves only the year row of tiles forward; the calendar grid keeps its month.
            this.target.nextYear();
        }
    }

    /**
     * Listener for R.id.last_year, which is bound only for clicks.
     */
    static class LastYearClick extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        LastYearClick(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Moves the year row back, refusing to go below 2015.
            this.target.lastYear();
        }
    }

    /**
     * Listener for the first month tile, R.id.month_1.
     */
    static class Month1Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month1Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Passes the tapped tile on, so its text is used as the month key.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the second month tile, R.id.month_2.
     */
    static class Month2Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month2Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Forwards the tapped view to selectMonth, which casts it to TextView.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the third month tile, R.id.month_3.
     */
    static class Month3Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month3Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Same forwarding as the other tiles: the month comes from this view's text.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the fourth month tile, R.id.month_4.
     */
    static class Month4Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month4Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // The tile's text must be a plain month number, because selectMonth uses it as the
            // monthCache key.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the fifth month tile, R.id.month_5.
     */
    static class Month5Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month5Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Forwards the click with the tapped tile as the argument.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the sixth month tile, R.id.month_6.
     */
    static class Month6Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month6Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // selectMonth pairs this tile's text with the year from yearGoal.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the seventh month tile, R.id.month_7.
     */
    static class Month7Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month7Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Forwards the tapped tile, whose text names the month to show.
            this.target.selectMonth(view);
        }
    }

    /**
     * Listener for the eighth month tile, R.id.month_8.
     */
    static class Month8Click extends DebouncingOnClickListener {
        final ReadCalendarActivity$$ViewBinder binder;
        final ReadCalendarActivity target;

        Month8Click(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity target) {
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Forwards the tapped tile to selectMonth like the other eleven tile listeners.
            this.target.selectMonth(view);
        }
    }
}
