/*
 * Shows a reading check-in calendar: a month grid decorated by streak, that month's reading
 * statistics, a row of twelve month tiles marked by whether the goal was reached, and a shareable
 * capture of the page. Each onResume fetches the read goal. Its callback starts loadYearData at
 * the current year, and MonthRecordsCallback fills monthCache and reachMonths and requests each
 * earlier year until the year falls below 2015; then the current month and year are displayed.
 * showMonth builds dayRecords for the chosen month, and the picker's StreakDayDecor reads them
 * through getDayIconRes when it draws each day's background.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.huidu.R;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.MonthsBean;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.MonthsBean.DaysBean;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.ReachMonthBean;
import com.fenvonor.robot.app.appbean.cartoon.UserReadGoalResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.QrCodeEncoder;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.google.zxing.WriterException;
import com.test.sign_calender.DatePicker2;
import com.test.sign_calender.DayDecor;
import com.test.sign_calender.DayInfo;
import com.test.sign_calender.DecorManager;
import com.test.sign_calender.OnDateClickListener;
import com.test.sign_calender.PickMode;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadCalendarActivity extends StatActivity {

    /**
     * Log tag for the debug output of the month list and the day records.
     */
    public static final String TAG = ReadCalendarActivity.class.getSimpleName();

    @Bind(R.id.picker)
    DatePicker2 picker;


    @Bind(R.id.readfreq)
    TextView readfreq;
    @Bind(R.id.readtimes)
    TextView readtimes;
    @Bind(R.id.appendnum)
    TextView appendnum;



    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.overxprop)
    TextView overxprop;
    @Bind(R.id.readGoalTimes)
    TextView readGoalTimes;

    @Bind(R.id.booknum)
    TextView booknum;
    @Bind(R.id.readdays)
    TextView readdays;
    @Bind(R.id.cur_month)
    TextView curMonth;

    @Bind(R.id.read_goal)
    TextView readGoal;

    @Bind(R.id.read_goal2)
    TextView readGoal2;
    @Bind(R.id.invite_code)
    TextView inviteCode;

    @Bind(R.id.shareVisiable)
    View shareVisiable;
    @Bind(R.id.qrcode)
    ImageView qrCode;
    @Bind(R.id.share_btn)
    ImageView shareBtn;

    @Bind(R.id.scroll)
    ScrollView scrollView;

    @Bind(R.id.year_goal)
    TextView yearGoal;
    @Bind(R.id.month_1)
    TextView month_1;
    @Bind(R.id.month_2)
    TextView month_2;
    @Bind(R.id.month_3)
    TextView month_3;
    @Bind(R.id.month_4)
    TextView month_4;
    @Bind(R.id.month_5)
    TextView month_5;
    @Bind(R.id.month_6)
    TextView month_6;
    @Bind(R.id.month_7)
    TextView month_7;
    @Bind(R.id.month_8)
    TextView month_8;
    @Bind(R.id.month_9)
    TextView month_9;
    @Bind(R.id.month_10)
    TextView month_10;
    @Bind(R.id.month_11)
    TextView month_11;
    @Bind(R.id.month_12)
    TextView month_12;

    @Bind(R.id.isReach_1)
    ImageView isReach_1;
    @Bind(R.id.isReach_2)
    ImageView isReach_2;

    @Bind(R.id.isReach_3)
    ImageView isReach_3;
    @Bind(R.id.isReach_4)
    ImageView isReach_4;

    @Bind(R.id.isReach_5)
    ImageView isReach_5;
    @Bind(R.id.isReach_6)
    ImageView isReach_6;

    @Bind(R.id.isReach_7)
    ImageView isReach_7;
    @Bind(R.id.isReach_8)
    ImageView isReach_8;

    @Bind(R.id.isReach_9)
    ImageView isReach_9;
    @Bind(R.id.isReach_10)
    ImageView isReach_10;

    @Bind(R.id.isReach_11)
    ImageView isReach_11;
    @Bind(R.id.isReach_12)
    ImageView isReach_12;


    /**
     * Filled by fillMonthList with zero-padded "yyyy-MM" labels, newest first, and written to the
     * log by loadMonthList.
     */
    List<MonthsBean> months = new ArrayList<>();
    /**
     * Per-day streak records of the last month shown with data. buildDayRecords rebuilds them and
     * getDayIconRes searches them.
     */
    List<DayRecord> dayRecords;

    /**
     * Keyed by the year as a string. Each MonthCache maps an unpadded month number such as "3" to
     * that month's data, as stored by MonthRecordsCallback.
     */
    Map<String, MonthCache> monthCache = new HashMap<>();
    /**
     * List of months with reach flags, keyed by the year as a string. A year with no entry, or
     * with a stored null, leaves every tile gray in highlightMonths.
     */
    Map<String, List<ReachMonthBean>> reachMonths = new HashMap<>();

    /**
     * Goal returned by the last successful read-goal request.
     */
    UserReadGoalResult readGoalResult;

    /**
     * Most recent day-icon bitmap decoded by StreakDayDecor; onDestroy recycles it.
     */
    Bitmap dayIconBitmap;
    /**
     * Corner-mark bitmap that StreakDayDecor decodes on first use; onDestroy recycles it.
     */
    Bitmap todayIconBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_calendar);
        ButterKnife.bind(this);

        // The calendar stays hidden until showMonth calls initPicker.
        picker.setVisibility(View.GONE);
        title.setText("阅读打卡");

        shareBtn.setVisibility(View.VISIBLE);

        // Encodes the engine's buy URL as a QR image sized from 92 dp converted to pixels. An
        // empty URL, a null bitmap or an encoding failure leaves the image view as the layout set
        // it.
        String qrCodeStr = ServiceLocator.getEngine().getBuyUrl();
        if (!TextUtils.isEmpty(qrCodeStr)) {
            try {
                Bitmap qrBitmap = QrCodeEncoder.createQrBitmap(qrCodeStr, IntentExtras.dpToPx(this, 92.0F));
                if (qrBitmap != null)
                    qrCode.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        String inviteCodeStr = ServiceLocator.getEngine().getBuyInvitatedCode();
        inviteCode.setText(inviteCodeStr);

        // This only builds the local month list. Server data is requested from onResume through
        // refreshGoal.
        loadMonthList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the bitmaps that StreakDayDecor stored in these fields.
        if (dayIconBitmap != null)
            dayIconBitmap.recycle();
        if (todayIconBitmap != null)
            todayIconBitmap.recycle();

    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.share_btn)
    public void share() {
        shareVisiable.setVisibility(View.VISIBLE);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // The 150 ms delay lets the share panel lay out and the scroll reach the top before
        // ShareCaptureTask captures the scroll view.
        ServiceLocator.getEngine().postDelayed(new ShareCaptureTask(this), 150);


    }

    @OnClick(R.id.read_goal_edit)
    public void edtiGoal() {
        EditGoalActivity.launch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the share panel that share() revealed for the capture, so the page looks normal
        // again when the activity returns to the foreground.
        shareVisiable.setVisibility(View.GONE);

        // Each resume reloads the goal and, through its callback, the records of every year. The
        // loading dialog stays up until loadYearData passes below 2015 or a failure calls
        // showLoadError.
        refreshGoal();

    }

    /**
     * Runs on every showMonth call, so the mode, decor and click listener are applied again each
     * time a month is displayed.
     */
    private void initPicker() {
        picker.setVisibility(View.VISIBLE);
        picker.setMode(PickMode.SINGLE);

        // StreakDayDecor draws each day's background with the drawable chosen by getDayIconRes.
        picker.setDecor(new StreakDayDecor(this));

        picker.setShowFestival(false);
        picker.setShowToday(false);
        picker.setShowHoliday(false);
        picker.setOnDateClickListener(new DayReportClickListener(this));
    }

    /**
     * Parses the date with the "yyyy-MM-dd" pattern. SimpleDateFormat also accepts unpadded fields
     * such as "3" for the month, which is the form buildDayRecords produces. A ParseException is
     * only printed.
     */
    public boolean isSunday(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /**
     * Uses the same parsing as isSunday but tests for Saturday.
     */
    public boolean isSaturday(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
    }


    /**
     * Chooses the drawable for one calendar day. The day's DayRecord gives its position in the
     * streak and the streak length, and getIconRes turns these into a shape and a size band.
     */
    public int getDayIconRes(String date) {

        DayRecord record = null;

        // This is a linear search by exact string match, so date must use the same unpadded
        // "year-month-day" form that buildDayRecords writes.
        for (int i = 0; i < dayRecords.size(); i++) {
            if (!TextUtils.equals(dayRecords.get(i).date, date))
                continue;
            record = dayRecords.get(i);
            break;
        }

        // A day with no record gets the smallest standalone icon.
        if (record == null) {
            return R.drawable.read_calendar_reach_original_1_3;
        }

        // A streak is cut into rows of the calendar week: Saturday closes a row, Sunday opens one
        if (TextUtils.equals(record.status.name(), StreakPosition.start.name())) {
            // A one-day streak, or a start falling on Saturday, is drawn standalone. For a 3-day
            // run from Saturday to Monday: Saturday is standalone, Sunday (mid) is drawn as a
            // start, and Monday is drawn as an end.
            if (record.streak == 1 || isSaturday(date))
                return getIconRes(null, record.streak);
            else return getIconRes(StreakPosition.start, record.streak);
        } else if (TextUtils.equals(record.status.name(), StreakPosition.mid.name())) {
            // A middle day at the edge of a row becomes the end (Saturday) or the start (Sunday)
            // of the segment visible in that row.
            if (isSaturday(date))
                return getIconRes(StreakPosition.end, record.streak);
            else if (isSunday(date))
                return getIconRes(StreakPosition.start, record.streak);
            return getIconRes(StreakPosition.mid, record.streak);

        } else if (TextUtils.equals(record.status.name(), StreakPosition.end.name())) {
            // An end falling on Sunday has no earlier day in its row, so it is drawn standalone.
            if (record.streak == 1 || isSunday(date))
                return getIconRes(null, record.streak);
            else
                return getIconRes(StreakPosition.end, record.streak);
        } else
            return getIconRes(StreakPosition.mid, record.streak);
    }

    /**
     * Maps a position and a streak length to a drawable, using four length bands: up to 3, 4-7,
     * 8-20 and over 20. For example, (null, 5) gives original_4_7 and (end, 12) gives right_8_20.
     * Only the standalone set has its own image for over 20; start and mid reuse the 8-20 image,
     * and end uses it from 8 upward. The result stays -1 only for a non-null position other than
     * start, end or mid.
     */
    public int getIconRes(StreakPosition pos, int streak) {
        int res = -1;
        if (pos == null) {
            if (streak <= 3)
                res = R.drawable.read_calendar_reach_original_1_3;
            else if (3 < streak && streak <= 7)
                res = R.drawable.read_calendar_reach_original_4_7;
            else if (7 < streak && streak <= 20)
                res = R.drawable.read_calendar_reach_original_8_20;
            else
                res = R.drawable.read_calendar_reach_original_21;
        } else {
            if (TextUtils.equals(pos.name(), StreakPosition.start.name())) {
                if (streak <= 3)
                    res = R.drawable.read_calendar_reach_left_1_3;
                else if (3 < streak && streak <= 7)
                    res = R.drawable.read_calendar_reach_left_4_7;
                else if (7 < streak && streak <= 20)
                    res = R.drawable.read_calendar_reach_left_8_20;
                else
                    res = R.drawable.read_calendar_reach_left_8_20;
            } else if (TextUtils.equals(pos.name(), StreakPosition.end.name())) {
                if (streak <= 3)
                    res = R.drawable.read_calendar_reach_right_1_3;
                else if (3 < streak && streak <= 7)
                    res = R.drawable.read_calendar_reach_right_4_7;
                else
                    res = R.drawable.read_calendar_reach_right_8_20;

            } else if (TextUtils.equals(pos.name(), StreakPosition.mid.name())) {
                if (streak <= 3)
                    res = R.drawable.read_calendar_reach_mid_1_3;
                else if (3 < streak && streak <= 7)
                    res = R.drawable.read_calendar_reach_mid_4_7;
                else if (7 < streak && streak <= 20)
                    res = R.drawable.read_calendar_reach_mid_8_20;
                else
                    res = R.drawable.read_calendar_reach_mid_8_20;
            }
        }

        return res;
    }

    private void loadMonthList() {
        fillMonthList();


        Logger.logDebug(TAG, months + "");
    }

    /**
     * Lists months newest first: the current year from the current month back to January, then
     * each earlier year down to 2016 from December to January. The month number is zero-padded, so
     * month 3 is appended as "-03".
     */
    private void fillMonthList() {
        for (int i = Integer.valueOf(DateUtils.currentYear()); i > 2015; i--) {
            if (i == Integer.valueOf(DateUtils.currentYear())) {
                for (int j = Integer.valueOf(DateUtils.currentMonth()); j > 0; j--) {
                    months.add(new MonthsBean(new StringBuilder().append(DateUtils.currentYear()).append(j < 10 ? "-0" : "-").append(j).toString()));
                }
            } else {
                for (int j = 12; j > 0; j--) {
                    months.add(new MonthsBean(new StringBuilder().append(i).append(j < 10 ? "-0" : "-").append(j).toString()));
                }
            }
        }
    }

    /**
     * Steps back one month from the curMonth label, wrapping month 1 to month 12 of the previous
     * year. A result in 2015 stops with a toast, so the January after 2015 is the earliest month
     * reachable this way.
     */
    @OnClick(R.id.last_month)
    public void lastMonth() {
        String month = curMonth.getText().toString();
        String year = extractYear(month);
        month = extractMonth(month);

        int thisMonth = Integer.valueOf(month);
        thisMonth -= 1;

        month = "" + thisMonth;

        if (TextUtils.equals(month, "0")) {
            month = "12";
            thisMonth = Integer.valueOf(year);
            thisMonth -= 1;
            year = "" + thisMonth;
        }

        if (TextUtils.equals("2015", year)) {
            ToastUtil.showShort("没有更早的数据了");
            return;
        }

        showMonth(year, month);


    }

    /**
     * Steps forward one month, wrapping month 12 to month 1 of the next year. The stop at the
     * current month is a string comparison with DateUtils.currentMonth() and currentYear().
     */
    @OnClick(R.id.next_month)
    public void nextMonth() {
        String month = curMonth.getText().toString();
        String year = extractYear(month);
        month = extractMonth(month);
        if (TextUtils.equals(DateUtils.currentMonth(), month)
                && TextUtils.equals(year, DateUtils.currentYear())) {
            ToastUtil.showShort("已经是当前月了");
            return;
        }

        int thisMonth = Integer.valueOf(month);
        thisMonth += 1;

        month = "" + thisMonth;

        if (TextUtils.equals(month, "13")) {
            month = "1";
            thisMonth = Integer.valueOf(year);
            thisMonth += 1;
            year = "" + thisMonth;
        }

        showMonth(year, month);

    }

    /**
     * Reads the year from the first four characters of the yearGoal label and refuses to pass the
     * current year. It then relabels the row and recolours the tiles from reachMonths; the
     * calendar grid is left unchanged.
     */
    @OnClick(R.id.next_year)
    public void nextYear() {
        String thisYear = extractYear(yearGoal.getText().toString());

        if (TextUtils.equals(thisYear, DateUtils.currentYear())) {
            ToastUtil.showShort("已经是本年了");
            return;
        }

        yearGoal.setText((Integer.valueOf(thisYear) + 1) + "年");
        highlightMonths("" + (Integer.valueOf(thisYear) + 1));

    }

    /**
     * Works like nextYear in the other direction, stopping at 2015, the earliest year that
     * loadYearData fetches.
     */
    @OnClick(R.id.last_year)
    public void lastYear() {
        String thisYear = extractYear(yearGoal.getText().toString());

        if (TextUtils.equals(thisYear, "2015")) {
            ToastUtil.showShort("没有更早的数据了");
            return;
        }

        yearGoal.setText((Integer.valueOf(thisYear) - 1) + "年");
        highlightMonths("" + (Integer.valueOf(thisYear) - 1));

    }

    /**
     * Expects a four-digit year, one separator character before the month and one trailing
     * character after it, as in the label showMonth writes. A 7-character label with month 3 gives
     * substring(5, 6) = "3", and an 8-character label with month 12 gives substring(5, 7) = "12".
     */
    private String extractMonth(String dateStr) {
        String str = dateStr.substring(5, dateStr.length() - 1);
        return str;
    }

    /**
     * Takes the first four characters, so the year must have four digits.
     */
    private String extractYear(String dateStr) {
        String str = dateStr.substring(0, 4);
        return str;
    }

    /**
     * Displays one month. It updates the header label and fills the statistic fields from
     * monthCache, or sets them all to "0" when that year or month is missing. For a cached month
     * it rebuilds dayRecords and passes the month's dates to DecorManager, then moves the picker
     * to the month. month must be the unpadded number, such as "3", to match the cache keys.
     */
    private void showMonth(String year, String month) {


        // Applies the picker settings again and makes the picker visible, even for months with no
        // data.
        initPicker();
        NumberFormat percent = NumberFormat.getPercentInstance();

        curMonth.setText(year + "年" + month + "月");
        MonthCache cache = monthCache.get(year);
        if (cache == null || cache.months.get(month) == null) {
            readfreq.setText("0");

            overxprop.setText("0");
            appendnum.setText("0");
            readdays.setText("0");
            readtimes.setText("0");
            booknum.setText("0");
            readGoalTimes.setText("0");
        } else {
            MonthsBean monthsBean = cache.months.get(month);

            String strReadfreq = "";

            // Percent formatting multiplies by 100, so a readfreq of 0.25 is shown as 25%.
            strReadfreq = percent.format(monthsBean.readfreq);


            String strOverxprop = "";

            strOverxprop = percent.format(monthsBean.overxprop);

            readfreq.setText(strReadfreq);
            readGoalTimes.setText(monthsBean.reachdays+"");

            overxprop.setText(strOverxprop);
            appendnum.setText(monthsBean.appendnum + "");
            readdays.setText(monthsBean.readdays + "");
            readtimes.setText(monthsBean.readtimes + "");
            booknum.setText(monthsBean.booknum + "");


            buildDayRecords(monthsBean);

            Logger.logDebug(TAG, dayRecords + " ");

            List<String> dates = new ArrayList<>();
            List<String> states = new ArrayList<>();

            // Every recorded day goes into dates; only days whose goal was reached also go into
            // states.
            for (DayRecord record : dayRecords) {
                dates.add(record.date);
                if (record.reached)
                    states.add(record.date);
            }

            DecorManager.getInstance().setRecordDates(dates);
            DecorManager.getInstance().setReachDates(states);
        }

        // Both strings are parsed here, so a non-numeric year or month throws
        // NumberFormatException.
        picker.setDate(Integer.valueOf(year), Integer.valueOf(month));


    }

    // Groups the days of a month into runs of consecutive days, each day marked as start, mid or end of its run
    public void buildDayRecords(MonthsBean monthBean) {
        // Worked example for sorted days 3, 4, 5, 8: day 3 is a start with streak 3, day 4 is mid,
        // day 5 is an end because the run from day 4 has length 2, and day 8, the last day, is an
        // end with streak 1.
        dayRecords = new ArrayList<>();
        // With no days, dayRecords stays empty and getDayIconRes finds no record for any date.
        if (monthBean.days == null)
            return;


        for (int i = 0; i < monthBean.days.size(); i++) {

            // Builds the unpadded key: day "05" of month "Y-3" gives "Y-3-5".
            String dateStr = monthBean.month + "-" + Integer.valueOf(monthBean.days.get(i).day);


            if (i == 0) {
                int extendCount = extendStreak(monthBean, i, 1, monthBean.days.get(i).day);

                DayRecord record = new DayRecord(StreakPosition.start, extendCount, dateStr, monthBean.days.get(i).isreach);
                dayRecords.add(record);
            } else {
                // A day after the first starts from the streak length of the record just before
                // it.
                int streakCount = dayRecords.get(dayRecords.size() - 1).streak;
                // A run of exactly 2 starting at the previous day means this day follows that day
                // but the next one does not, so this day ends the run.
                if (extendStreak(monthBean, i - 1, 1, monthBean.days.get(i - 1).day) == 2) {
                    DayRecord record = new DayRecord(StreakPosition.end, streakCount, dateStr, monthBean.days.get(i).isreach);
                    dayRecords.add(record);
                } else {
                    DayRecord record = null;
                    if (i == monthBean.days.size() - 1) {
                        // This point is reached only when the last day does not follow the day
                        // before it. extendStreak from the final index returns 1, so the record is
                        // an end with streak 1 and is drawn standalone.
                        streakCount = extendStreak(monthBean, i, 1, monthBean.days.get(i).day) == 1 ? 1 : streakCount;

                        record = new DayRecord(StreakPosition.end, streakCount, dateStr, monthBean.days.get(i).isreach);
                        dayRecords.add(record);
                        continue;
                    }

                    // A new run starts after an end or after a one-day start. Otherwise the day
                    // lies inside the current run and is marked mid with that run's length.
                    if (TextUtils.equals("end", dayRecords.get(dayRecords.size() - 1).status.name())
                            || (TextUtils.equals("start", dayRecords.get(dayRecords.size() - 1).status.name()) && streakCount == 1)) {
                        int extendCount = extendStreak(monthBean, i, 1, monthBean.days.get(i).day);
                        record = new DayRecord(StreakPosition.start, extendCount, dateStr, monthBean.days.get(i).isreach);
                    } else {
                        record = new DayRecord(StreakPosition.mid, streakCount, dateStr, monthBean.days.get(i).isreach);
                    }
                    dayRecords.add(record);
                }

            }
        }
    }

    // Length of the run of consecutive days beginning with the day at index i
    private int extendStreak(MonthsBean monthBean, int i, int offset, String day) {

        // Recurses with a growing offset while days[i + offset] is exactly offset days after day,
        // stopping at the end of the list. Days 3, 4, 5, 8 from index 0 return 3, and the result
        // is at least 1.
        if (i + offset != monthBean.days.size()) {
            DaysBean next = monthBean.days.get(i + offset);
            if (Integer.valueOf(day) + offset == Integer.valueOf(next.day)) {
                return extendStreak(monthBean, i, offset + 1, day);
            } else
                return offset;
        } else {
            return offset;
        }
    }

    /**
     * Opens the day report for a tapped date only when the cached month holds that day; otherwise
     * it shows a toast. datePath is cut at its last '-' into the month part, which is then split
     * into the year and month keys for monthCache.
     */
    final void openDayReport(String datePath) {
        String month = datePath.substring(0, datePath.lastIndexOf("-"));
        String[] temp = month.split("-");
        if (monthCache == null || monthCache.get(temp[0]) == null) {
            ToastUtil.showShort("这天没有阅读记录哟~");
            return;
        }

        MonthCache cache = monthCache.get(temp[0]);
        MonthsBean monthBean = cache.months.get(temp[1]);
        if (monthBean == null) {
            ToastUtil.showShort("这天没有阅读记录哟~");
            return;
        }
        boolean hasDate = false;
        if (DateUtils.isSameMonth(monthBean.month, month) && monthBean.days != null) {
            for (DaysBean dayBean : monthBean.days) {
                Integer day1 = Integer.valueOf(datePath.substring(datePath.lastIndexOf("-") + 1));
                Integer day2 = Integer.valueOf(dayBean.day);
                // Both values come from Integer.valueOf, which reuses cached objects for -128 to
                // 127, so == matches for day numbers in that range.
                if (day2 == day1) {
                    hasDate = true;
                    break;
                }
            }
        }

        if (!hasDate) {
            ToastUtil.showLong(datePath + "这天没有阅读记录哟~");
            return;
        }
        ReadReportDayActivity.launch(ReadCalendarActivity.this, datePath);

    }

    /**
     * Shows the loading dialog, which loadYearData dismisses after the last year, or which
     * showLoadError dismisses on a failure.
     */
    public void refreshGoal() {

        DialogHelper.getDialogFactory().showLoading(this);
        UserManager.getInstance().getReadGoal(new ReadGoalCallback(this));

    }

    /**
     * Fetches one year's records, and MonthRecordsCallback calls back with year - 1, so the chain
     * covers the current year down to 2015. At 2014 it sets the year label to the current year,
     * hides the loading dialog, and shows the current month and its year row.
     */
    void loadYearData(int year) {
        if (year < 2015) {
            yearGoal.setText(DateUtils.currentYear() + "年");
            DialogHelper.getDialogFactory().dismissLoading();
            showMonth("" + Integer.valueOf(DateUtils.currentYear()), DateUtils.currentMonth());

            highlightMonths("" + Integer.valueOf(DateUtils.currentYear()));
            return;
        }
        CartoonManager.getInstance(this).getMonthreadrecord(year, new MonthRecordsCallback(this, year));
    }

    @OnClick({R.id.month_1, R.id.month_2, R.id.month_3, R.id.month_4, R.id.month_5,
            R.id.month_6, R.id.month_7, R.id.month_8, R.id.month_9, R.id.month_10,
            R.id.month_11, R.id.month_12})
    public void selectMonth(View v) {

        // The tile's text is used directly as the month key, so each tile must show only its month
        // number.
        String thisYear = extractYear(yearGoal.getText().toString());
        TextView textView = (TextView) v;
        String thisMonth = textView.getText().toString();

        showMonth(thisYear, thisMonth);

    }

    /**
     * Resets all twelve tiles to gray with no reach mark. Then, for each month listed for the
     * year, it sets the normal background and shows the mark only when isreach is true. A missing
     * list leaves every tile in its reset state.
     */
    @SuppressLint("NewApi")
    public void highlightMonths(String year) {

        List<ReachMonthBean> list = reachMonths.get(year);

        month_1.setBackgroundResource(R.drawable.month_bg_gray);
        month_2.setBackgroundResource(R.drawable.month_bg_gray);
        month_3.setBackgroundResource(R.drawable.month_bg_gray);
        month_4.setBackgroundResource(R.drawable.month_bg_gray);
        month_5.setBackgroundResource(R.drawable.month_bg_gray);
        month_6.setBackgroundResource(R.drawable.month_bg_gray);
        month_7.setBackgroundResource(R.drawable.month_bg_gray);
        month_8.setBackgroundResource(R.drawable.month_bg_gray);
        month_9.setBackgroundResource(R.drawable.month_bg_gray);
        month_10.setBackgroundResource(R.drawable.month_bg_gray);
        month_11.setBackgroundResource(R.drawable.month_bg_gray);
        month_12.setBackgroundResource(R.drawable.month_bg_gray);

        isReach_1.setVisibility(View.GONE);
        isReach_2.setVisibility(View.GONE);
        isReach_3.setVisibility(View.GONE);
        isReach_4.setVisibility(View.GONE);
        isReach_5.setVisibility(View.GONE);
        isReach_6.setVisibility(View.GONE);
        isReach_7.setVisibility(View.GONE);
        isReach_8.setVisibility(View.GONE);
        isReach_9.setVisibility(View.GONE);
        isReach_10.setVisibility(View.GONE);
        isReach_11.setVisibility(View.GONE);
        isReach_12.setVisibility(View.GONE);

        if (list != null) {
            for (ReachMonthBean bean : list) {
                // bean.month must be a numeric string; "03" parses as 3, and a value outside 1-12
                // matches no case.
                switch (Integer.valueOf(bean.month)) {
                    case 1:
                        month_1.setBackgroundResource(R.drawable.month_bg);
                        isReach_1.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 2:
                        month_2.setBackgroundResource(R.drawable.month_bg);
                        isReach_2.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 3:
                        month_3.setBackgroundResource(R.drawable.month_bg);
                        isReach_3.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 4:
                        month_4.setBackgroundResource(R.drawable.month_bg);
                        isReach_4.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 5:
                        month_5.setBackgroundResource(R.drawable.month_bg);
                        isReach_5.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 6:
                        month_6.setBackgroundResource(R.drawable.month_bg);
                        isReach_6.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 7:
                        month_7.setBackgroundResource(R.drawable.month_bg);
                        isReach_7.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 8:
                        month_8.setBackgroundResource(R.drawable.month_bg);
                        isReach_8.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 9:
                        month_9.setBackgroundResource(R.drawable.month_bg);
                        isReach_9.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 10:
                        month_10.setBackgroundResource(R.drawable.month_bg);
                        isReach_10.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 11:
                        month_11.setBackgroundResource(R.drawable.month_bg);
                        isReach_11.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;
                    case 12:
                        month_12.setBackgroundResource(R.drawable.month_bg);
                        isReach_12.setVisibility(bean.isreach ? View.VISIBLE : View.GONE);
                        break;

                }

            }
        }
    }

    /**
     * Called on any request failure: it hides the loading dialog, shows a failure toast and closes
     * the screen.
     */
    public void showLoadError() {
        DialogHelper.getDialogFactory().dismissLoading();
        ToastUtil.showShort(getString(R.string.txt_collect_data_fail));
        finish();
    }

    /**
     * Clears the engine's calendar hint and the shared DecorManager state before opening, so dates
     * from an earlier visit are not drawn.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReadCalendarActivity.class);

        ServiceLocator.getEngine().setReadCalendarHint("");
        DecorManager.getInstance().clear();

        context.startActivity(intent);
    }

    static class ShareCaptureTask implements Runnable {
        final ReadCalendarActivity activity;

        ShareCaptureTask(ReadCalendarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Captures the scroll view as a bitmap and saves it with AvatarPicker.saveBitmap,
            // passing 50 as the second argument. An empty path ends sharing with a toast.
            String bitmapPath = AvatarPicker.saveBitmap(IntentExtras.captureView(this.activity.scrollView), 50);
            if (TextUtils.isEmpty(bitmapPath)) {
                ToastUtil.showShort("分享失败。。。");
                return;
            }
            WXEntryActivity.launchImageShare(this.activity, bitmapPath);
        }
    }

    static class StreakDayDecor extends DayDecor {
        final ReadCalendarActivity activity;

        StreakDayDecor(ReadCalendarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void drawDayBackground(Canvas canvas, Rect rect, Paint paint, String date) {
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            // A new bitmap is decoded on each call and only the latest is kept in dayIconBitmap.
            // It is drawn centred in the day's rect.
            int resId = this.activity.getDayIconRes(date);
            this.activity.dayIconBitmap = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(), resId);
            canvas.drawBitmap(this.activity.dayIconBitmap, rect.centerX() - this.activity.dayIconBitmap.getWidth() / 2.0f, rect.centerY() - this.activity.dayIconBitmap.getHeight() / 2.0f, paint);
        }

        @Override
        public void drawCornerMark(Canvas canvas, Rect rect, Paint paint) {
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            // Decoded once and reused for every corner mark, which is drawn against the rect's
            // top-right corner.
            if (this.activity.todayIconBitmap == null) {
                this.activity.todayIconBitmap = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(), R.drawable.unread_sign);
            }
            canvas.drawBitmap(this.activity.todayIconBitmap, rect.right - this.activity.todayIconBitmap.getWidth(), rect.top, paint);
        }

        @Override
        public void drawDayText(Canvas canvas, int x, float y, Paint paint, DayInfo cell) {
            // Today's cell shows a fixed one-character label instead of its day number.
            canvas.drawText(cell.isToday ? "今" : cell.text, x, y, paint);
        }
    }

    static class DayReportClickListener implements OnDateClickListener {
        final ReadCalendarActivity activity;

        DayReportClickListener(ReadCalendarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDateClick(String date) {
            // Passes the picker's date string on unchanged, so it must be in the '-' separated
            // form that openDayReport splits.
            this.activity.openDayReport(date);
        }
    }

    static class ReadGoalCallback implements TaskCallback {
        final ReadCalendarActivity activity;

        ReadGoalCallback(ReadCalendarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskOk(String taskName, Object result) {
            onGoalLoaded(taskName, (Response) result);
        }

        @Override
        public void taskFail(String taskName, int what, Object error) {
            this.activity.showLoadError();
        }

        public void onGoalLoaded(String taskName, Response<UserReadGoalResult> response) {
            if (response.isSuccess()) {
                this.activity.readGoalResult = response.result;
                // readduration is divided by 60 for both goal labels; readdays is shown as given.
                this.activity.readGoal.setText(String.format("目标： %s天/月，%s分钟/天", response.result.readdays, response.result.readduration / 60));
                this.activity.readGoal2.setText(String.format("阅读超过%s分钟，当天的阅读记录会打勾", response.result.readduration / 60));
                // The yearly records start loading only after the goal has loaded.
                this.activity.loadYearData(Integer.valueOf(DateUtils.currentYear()));
                return;
            }
            this.activity.showLoadError();
        }
    }
}
