package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A book's recordings: played in the reader from the detail screen, liked from the screen a
 * reading notification opens, and a book sent to the family chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    @Before
    public void freshScreens() {
        ScreenState.reset();
    }

    @Test
    public void theDetailsPlayButtonOpensTheReaderOnTheRecording() {
        // Every page sound plays one second (Robolectric's media player needs to be told).
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Session.signUp();
        NewCartoonDetailActivity detail = BookDetailTest.openDetail(1);
        detail.rlAnchor.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartoonReaderActivity.class.getName(), play.getComponent().getClassName());

        CartoonReaderActivity reader = Robolectric.buildActivity(CartoonReaderActivity.class, play).setup().get();
        final CartoonReaderActivityFragment pages = (CartoonReaderActivityFragment)
                reader.getSupportFragmentManager().findFragmentById(R.id.cartoon_reader_fragment);
        // The book loads, then the preview warning is confirmed before the pages play.
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.button_upgrad_confirm) != null;
            }
        });
        BookDetailTest.confirmLatestDialog();
        assertNotNull(pages.getCartoonSet());
        assertEquals("小熊的生日", pages.titleView.getText().toString());
        assertEquals(3, pages.getCartoonSet().getBookManager().getPageCount());
    }

    @Test
    public void aReadingNotificationOpensTheBookWhereTheRecordingIsLiked() {
        Session.signUp();
        CartoonNotificationHelper.getInstance().showNotification(new CartoonManager.SyncCartoonRecord("read_cartoon_notification", "小熊的生日", 1));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertTrue(shadowOf(notification).getContentText().toString().contains("小熊的生日"));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CartoonDetailActivity.class.getName(), open.getComponent().getClassName());

        final CartoonDetailActivity detail = Robolectric.buildActivity(CartoonDetailActivity.class, open).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return detail.bookDetail != null;
            }
        });
        int likes = Integer.parseInt(detail.likecount.getText().toString());
        detail.findViewById(R.id.like).performClick();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return "点赞成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(String.valueOf(likes + 1), detail.likecount.getText().toString());
    }

    @Test
    public void aBookIsSentToTheFamilyChat() {
        Session.signUp();
        Session.loginIm();
        Activity sender = Robolectric.buildActivity(Activity.class).setup().get();
        BookRecommendResult.Recommend book = new BookRecommendResult.Recommend(new com.fenvonor.robot.app.appbean.cartoon.MyBookResult.Book());
        book.bookid = 3;
        book.name = "月亮晚安";
        CartoonShareManager.getInstance().shareCartoon(book, sender);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return "send ok".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
