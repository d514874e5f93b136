package com.fenvonor.robot.phone.ui.startingline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenvonor.robot.app.appbean.cartoon.ListenDataAction;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.junit.Assert.assertTrue;

/**
 * The "starting line" course's docent link opens and a playing row pauses. The time
 * listened to the course is uploaded when the course is left, and kept for a later upload only
 * while the server has not taken it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningUploadTest {

    @Test
    public void theTimeListenedIsUploadedWhenTheCourseIsLeft() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Session.signUp();
        Session.Answer answer = new Session.Answer();
        CartoonManager.getInstance().getStartingLine(0, 20, answer);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StartingLineListActivity.class);
        IntentExtras.putAutoPlay(open, true);
        IntentExtras.putResult(open, (StartingLineResult) answer.await().result);
        final StartingLineListActivity course = Robolectric.buildActivity(StartingLineListActivity.class, open).setup().get();
        // The list asks for its next page at once; once that is answered, each item shows once.
        Session.idleUntil(() -> pagesAdded(course.adapter) == 2);
        assertEquals(((StartingLineResult) answer.await().result).audiolist.size(), course.adapter.getAdapter().getItemCount());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The docent link opens the column's page; tapping the playing row pauses it.
        tap(course.docent.findViewById(R.id.tv_outer_text));
        assertTrue(course.popupWindow.isShowing());
        course.popupWindow.dismiss();
        RecyclerView list = (RecyclerView) course.findViewById(R.id.list);
        Screens.layout(list);
        // Each episode is one short row, so the screen shows several at once.
        assertTrue(list.getChildCount() > 4);
        tap(list.getChildAt(0).findViewById(R.id.item_layout));
        assertFalse(course.albumManager.getMediaTricks().isPlaying());
        tap(course.findViewById(R.id.titlebar_back));
        Session.idleUntil(() -> course.listenData.records.isEmpty());

        // Opened again and left before a whole second is listened to: that record is not sent,
        // and is kept for a later upload.
        ActivityController<StartingLineListActivity> again = Robolectric.buildActivity(StartingLineListActivity.class, open).setup();
        Session.idleUntil(() -> !again.get().listenData.records.isEmpty());
        tap(again.get().findViewById(R.id.titlebar_back));
        again.pause().stop().destroy();
        assertTrue(ServiceLocator.getEngine().getListenDataJson().contains(again.get().listenData.records.get(0).name));

        // Another, shorter episode tapped: the one that played keeps its time, up to its own length.
        ActivityController<StartingLineListActivity> third = Robolectric.buildActivity(StartingLineListActivity.class, open).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView rows = (RecyclerView) third.get().findViewById(R.id.list);
        Screens.layout(rows);
        tap(rows.getChildAt(2).findViewById(R.id.item_layout));
        List<ListenDataAction.ListenDataBean> records = third.get().listenData.records;
        assertEquals(third.get().result.audiolist.get(0).duration, records.get(records.size() - 2).duration);
        third.pause().stop().destroy();
        // The engine outlives the test; the next course must not start with these records.
        ServiceLocator.getEngine().saveListenDataJson("");
    }

    static int pagesAdded(RecyclerViewWrapper<?> list) {
        try {
            Field pages = RecyclerViewWrapper.class.getDeclaredField("pageIndex");
            pages.setAccessible(true);
            return pages.getInt(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
