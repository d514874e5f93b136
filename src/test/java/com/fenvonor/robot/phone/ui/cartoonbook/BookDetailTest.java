package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book detail screen (NewCartoonDetailActivity), opened the way the lists open it: it shows
 * the book, collects it, asks the robot to read it and sets the recording the robot plays.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Before
    public void freshScreens() {
        ScreenState.reset();
    }

    /** Opens the detail of a book as a list does (CartoonDetailActivity.startWithRecord). */
    static NewCartoonDetailActivity openDetail(int bookId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartoonDetailActivity.startWithRecord(from, bookId, "cover.png", "从支持书单进入");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(bookId, intent.getIntExtra("bookid", -1));
        final NewCartoonDetailActivity detail = Robolectric.buildActivity(NewCartoonDetailActivity.class, intent).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return detail.book != null;
            }
        });
        return detail;
    }

    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.button_upgrad_confirm));
    }

    static void awaitToast(final String text) {
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static BookDetailResult detailOnServer(int bookId) {
        Session.Answer answer = new Session.Answer();
        CartoonManager.getInstance().getBookDetail(bookId, answer);
        return (BookDetailResult) answer.await().result;
    }

    @Test
    public void detailShowsTheBookAndCollectingTogglesOnTheServer() {
        Session.signUp();
        NewCartoonDetailActivity detail = openDetail(1);
        assertEquals("小熊的生日", detail.bookName.getText().toString());
        assertEquals("cover.png", IntentExtras.getImageUrl(detail));
        assertFalse(detail.book.iscollected);

        tap(detail.findViewById(R.id.collect));
        awaitToast("收藏成功");
        assertTrue(detailOnServer(1).iscollected);

        final NewCartoonDetailActivity shown = detail;
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return shown.book.iscollected;
            }
        });
        tap(detail.findViewById(R.id.collect));
        awaitToast("成功取消收藏");
        assertFalse(detailOnServer(1).iscollected);
    }

    @Test
    public void askingTheRobotToReadPushesTheBookToIt() {
        String mobile = Session.signUp();
        Backend.bindRobot(mobile, "SN" + System.nanoTime());
        NewCartoonDetailActivity detail = openDetail(3);
        int before = Backend.pushes().size();

        tap(detail.findViewById(R.id.iv_status));
        confirmLatestDialog();
        awaitToast("快把绘本放到菠菠面前，开始读吧！");
        List<JsonObject> pushes = Backend.pushes();
        assertEquals(before + 1, pushes.size());
        assertTrue(pushes.get(pushes.size() - 1).toString().contains("月亮晚安"));
    }

    @Test
    public void aRecordingSetAsCurrentIsTheOneTheServerKeeps() {
        Session.signUp();
        Session.Answer add = new Session.Answer();
        CartoonManager.getInstance().audio4UserAdd(1, "http://127.0.0.1/mine.json", "小熊的生日", 0, add);
        Response<?> added = add.await();
        assertTrue(added.isSuccess());

        NewCartoonDetailActivity detail = openDetail(1);
        View mine = null;
        for (int i = 0; i < detail.otherAudio.getChildCount(); i++) {
            View row = detail.otherAudio.getChildAt(i);
            if (row.findViewById(R.id.btn_set_as_current).getVisibility() == View.VISIBLE) mine = row;
        }
        tap(mine.findViewById(R.id.btn_set_as_current));
        confirmLatestDialog();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                for (BookDetailResult.Audio audio : detailOnServer(1).audio) {
                    if (audio.current == 1 && audio.authenticate == 0) return true;
                }
                return false;
            }
        });
        // The detail reloads and shows the chosen recording as the current one.
        final NewCartoonDetailActivity shown = detail;
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return shown.currentAudio != null && shown.currentAudio.authenticate == 0;
            }
        });
    }
}
