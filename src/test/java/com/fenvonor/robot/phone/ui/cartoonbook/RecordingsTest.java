package com.fenvonor.robot.phone.ui.cartoonbook;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.ui.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * A book's recordings: played in the reader from the detail screen, liked from the screen a
 * reading notification opens, recorded and kept as a draft, and a book sent to the family chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    @Before
    public void freshScreens() {
        ScreenState.reset();
    }

    /** Every page sound plays one second (Robolectric's media player needs to be told). */
    public static void soundsPlayOneSecond() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @Test
    public void theDetailsPlayButtonOpensTheReaderOnTheRecording() {
        soundsPlayOneSecond();
        Session.signUp();
        NewCartoonDetailActivity detail = BookDetailTest.openDetail(1);
        tap(detail.rlAnchor.findViewById(R.id.btn_play));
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
        // The page picture fills the reader, under its bars.
        assertEquals(pages.getView().getHeight(), pages.prevButton.getHeight());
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
        tap(detail.findViewById(R.id.like));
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

    /** The microphone hears a tone, as fast as a real one gives it (44100 samples a second). */
    public static void microphoneHearsATone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = (short) (8000 * Math.sin(i * 0.06));
                try {
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return size;
            }
        });
    }

    @Test
    public void aRecordedPageIsSavedAsADraftOnTheServer() throws InterruptedException {
        microphoneHearsATone();
        soundsPlayOneSecond();
        Session.signUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NewCartoonDetailActivity detail = BookDetailTest.openDetail(1);
        tap(detail.findViewById(R.id.tv_go_record));
        Intent start = shadowOf(detail).getNextStartedActivity();
        CartoonRecordActivity activity = Robolectric.buildActivity(CartoonRecordActivity.class, start).setup().get();
        BookDetailTest.confirmLatestDialog(); // the copyright notice
        final CartoonRecordActivityFragment pages = (CartoonRecordActivityFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.cartoon_detail_container);
        Session.idleUntil(() -> pages.recorder != null);

        // A second of the first page, whose sound goes up to the server.
        tap(pages.rootView.findViewById(R.id.pagerRecord));
        Thread.sleep(1000);
        tap(pages.rootView.findViewById(R.id.pagerRecord));
        final CartoonBookManager book = pages.getCartoonSet().getBookManager();
        Session.idleUntil(() -> book.getAudioUrl(0).startsWith("http"));

        // The other pages are not recorded: the book goes to the drafts.
        tap(pages.favIcon);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)); // 存至草稿
        BookDetailTest.awaitToast("保存草稿箱成功");
        Session.Answer drafts = new Session.Answer();
        CartoonManager.getInstance().audio4UserSearch(0, 10, SearchAudioResult.Status.DRAFT.getType(), drafts);
        SearchAudioResult.Audio draft = ((SearchAudioResult) drafts.await().result).audiolist.get(0);
        assertEquals(1, draft.bookid);
        String kept = new String(Backend.file(draft.url.substring(draft.url.indexOf("/files/") + 7)), StandardCharsets.UTF_8);
        assertTrue(kept.contains(book.getAudioUrl(0)));
    }
}
