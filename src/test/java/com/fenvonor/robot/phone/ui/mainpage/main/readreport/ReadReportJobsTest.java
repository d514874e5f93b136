package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fenvonor.robot.app.appbean.cartoon.DayReadReportResult;
import com.fenvonor.robot.app.appbean.cartoon.UserReadGoalResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.startingline.StartingLineListActivity;
import com.fenvonor.robot.phone.util.DateUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read report (tab 0) and the pages it opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadReportJobsTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** What the robot reports after a reading session (CartoonManager.bookUploadReadData). */
    static void readToday(final int bookid, String name) {
        CartoonManager.getInstance().bookUploadReadData(name, bookid, 1, System.currentTimeMillis() - 600000L, 2, null, null);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                Session.Answer day = new Session.Answer();
                CartoonManager.getInstance().getDayReadrecord(0, System.currentTimeMillis() + 1000, 0, 20, day);
                Object result = day.await().result;
                return result instanceof DayReadReportResult && !((DayReadReportResult) result).readrecord.isEmpty();
            }
        });
    }

    static String today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void dashboardLoadsTheReportChain() {
        Session.signUp();
        readToday(3, "月亮晚安");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return ServiceLocator.getEngine().getReadReport() != null;
            }
        });
        // The first visit's guide over the screen closes by its 我知道了.
        final MainActivity shown = main;
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                View know = shown.findViewById(R.id.image_view_know);
                return know != null && know.hasOnClickListeners();
            }
        });
        tap(main.findViewById(R.id.image_view_know));
        assertNull(main.findViewById(R.id.image_view_know));
        // The title row's link opens the read-record list.
        tap(main.findViewById(R.id.title_option).findViewById(R.id.tv_outer_text));
        Screens.opened(main, ReadReportActivity.class);
    }

    @Test
    public void calendarDayOpensThatDaysRecords() {
        Session.signUp();
        readToday(3, "月亮晚安");
        final ReadCalendarActivity calendar = Robolectric.buildActivity(ReadCalendarActivity.class).setup().get();
        final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return calendar.monthCache.get(year) != null;
            }
        });
        // Sharing draws the month with its reading day.
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return calendar.picker.getVisibility() == android.view.View.VISIBLE;
            }
        });
        calendar.share();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("分享维护中...", ShadowToast.getTextOfLatestToast());
        // The reading day's mark is decoded from its 24 px image (an XML shape decodes to no bitmap).
        assertEquals(24, calendar.dayIconBitmap.getWidth());
        calendar.openDayReport(today());
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(ReadReportDayActivity.class.getName(), open.getComponent().getClassName());

        ReadReportDayActivity day = Robolectric.buildActivity(ReadReportDayActivity.class, open).setup().get();
        final ReportListFragment list = (ReportListFragment) day.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return list.rvBaseItemList.getAdapter().getItemCount() >= 1
                        && list.rvBaseItemList.findViewHolderForAdapterPosition(0) instanceof ReportListFragment.ViewHolder;
            }
        });
        ReportListFragment.ViewHolder row = (ReportListFragment.ViewHolder) list.rvBaseItemList.findViewHolderForAdapterPosition(0);
        assertEquals("月亮晚安", row.tvNameItem.getText().toString());
        assertTrue(((TextView) day.findViewById(R.id.title)).getText().toString().endsWith("日"));
    }

    @Test
    public void goalIsLoadedAndSubmitted() {
        Session.signUp();
        final EditGoalActivity goal = Robolectric.buildActivity(EditGoalActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return ((TextView) goal.findViewById(R.id.daysGoal)).getText().toString().endsWith("天");
            }
        });
        ((SeekBar) goal.findViewById(R.id.readDaysbar)).setProgress(100);
        tap(goal.findViewById(R.id.submit));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return goal.isFinishing();
            }
        });
        final Session.Answer saved = new Session.Answer();
        UserManager.getInstance().getReadGoal(saved);
        assertEquals(27, ((UserReadGoalResult) saved.await().result).readdays);
    }

    @Test
    public void medalsShowTwoSections() {
        Session.signUp();
        readToday(3, "月亮晚安");
        final MyMedalActivity medals = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) medals.findViewById(R.id.list);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return list.getAdapter() != null;
            }
        });
        assertTrue(list.getAdapter().getItemCount() > 2);
        assertEquals(MedalAdapter.class, list.getAdapter().getClass());
        // Row 1 is earned (one book read), row 2 not yet: each shows its own image.
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                Screens.layout(list);
                return colour(list, 1) != 0 && colour(list, 2) != 0;
            }
        });
        assertNotEquals(colour(list, 1), colour(list, 2));
        assertEquals("阅读勋章", ((MedalTitleViewHolder) list.findViewHolderForAdapterPosition(0)).tvItemTitle.getText().toString());
        // Sharing the medals picture to WeChat is under maintenance; its icon stands in the title bar, outside the picture.
        assertEquals(medals.findViewById(R.id.title).getParent(), medals.share.getParent());
        tap(medals.findViewById(R.id.share));
        assertEquals("分享维护中...", ShadowToast.getTextOfLatestToast());
        Screens.enableClicks();
    }

    /** The centre pixel of a medal's image, 0 while it has none. */
    static int colour(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        Drawable image = row == null ? null : ((MedalViewHolder) row).ivImgItem.getDrawable();
        if (image == null || !(image.getCurrent() instanceof GlideBitmapDrawable)) return 0;
        Bitmap bitmap = ((GlideBitmapDrawable) image.getCurrent()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
    static ReadReportFragment dashboard(MainActivity main) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.vp);
        return (ReadReportFragment) pager.getAdapter().instantiateItem(pager, 0);
    }

    @Test
    public void habitAnalysisOpensOnceBothReportsArrived() {
        Session.signUp();
        readToday(3, "月亮晚安");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ReadReportFragment report = dashboard(main);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                // The day's records come last and push the buttons down.
                return report.readReport != null && report.habitReport != null && "共阅读了1本".equals(report.bookSum.getText().toString());
            }
        });
        tap(main.findViewById(R.id.btn_check_habit_analysis));
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open != null && !open.getComponent().getClassName().equals(ReadHabitAnalysisActivity.class.getName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        final ReadHabitAnalysisActivity habit = Robolectric.buildActivity(ReadHabitAnalysisActivity.class, open).setup().get();
        assertEquals(String.valueOf(report.habitReport.booknum), habit.total_book.getText().toString());
        // A year back and forth again: the year already fetched shows its own count and status.
        final String year = DateUtils.currentYear();
        Session.idleUntil(() -> habit.cur_month_status.getText().toString().startsWith(year));
        String status = habit.cur_month_status.getText().toString();
        tap(habit.findViewById(R.id.last_month));
        Session.idleUntil(() -> !habit.cur_month_status.getText().toString().startsWith(year));
        tap(habit.findViewById(R.id.next_month));
        ShadowLooper.idleMainLooper();
        assertEquals(status, habit.cur_month_status.getText().toString());
    }

    @Test
    public void readRecordsListTheDayWithItsBook() {
        Session.signUp();
        readToday(3, "月亮晚安");
        final ReadReportActivity records = Robolectric.buildActivity(ReadReportActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return records.rvBaseItemList.getAdapter().getItemCount() >= 1
                        && records.rvBaseItemList.findViewHolderForAdapterPosition(0) != null;
            }
        });
    }

    @Test
    public void emptyReportOffersTheStartingLineCourse() {
        // The course plays its first audio at once; the host's player knows every stream.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        Session.signUp();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ReadReportFragment report = dashboard(main);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return report.startingLine != null;
            }
        });
        assertEquals(android.view.View.VISIBLE, report.reportEmptyView.getVisibility());
        tap(report.addReportIcon);
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open != null && !open.getComponent().getClassName().equals(StartingLineListActivity.class.getName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        StartingLineListActivity course = Robolectric.buildActivity(StartingLineListActivity.class, open).setup().get();
        assertTrue(((RecyclerView) course.findViewById(R.id.list)).getAdapter().getItemCount() > 1);
    }
}
