package com.fenvonor.robot.phone.ui.mine.third;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.OtherAnchorActivity;
import com.fenvonor.robot.phone.ui.mine.second.AppMsgActivity;
import com.fenvonor.robot.phone.util.GsonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.host;
import static com.fenvonor.robot.phone.ui.Screens.open;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * Habits, do-not-disturb, the family invitation and the app's message inbox, opened with the
 * Intent their callers send, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineEditTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    static GetAlarmResult clocks() {
        Session.Answer answer = new Session.Answer();
        ServiceLocator.getContentManager().getBabyHabitInfo(0, 20, answer);
        return (GetAlarmResult) answer.await().result;
    }

    static AlarmBean clock(String name) {
        for (AlarmBean alarm : clocks().clocklist) {
            if (name.equals(alarm.name)) return alarm;
        }
        return null;
    }

    @Test
    public void aNewHabitIsSavedAndThenDeleted() {
        Activity host = host();
        final EditHabitActivity add = open(new Intent(host, EditHabitActivity.class), EditHabitActivity.class);
        add.tvEditHabitName.setText("练琴");
        // 12:30 is an afternoon time.
        add.timePickerDialog.updateTime(12, 30);
        add.timePickerDialog.onClick(add.timePickerDialog, DialogInterface.BUTTON_POSITIVE);
        // Only the bedtime-story and morning habits show a story duration.
        assertFalse(add.findViewById(R.id.option_habit_story_duration).isShown());
        // The repeat row starts with days that the day picker opens on.
        tap(add.findViewById(R.id.option_habit_repeat));
        assertFalse(open(shadowOf(add).getNextStartedActivityForResult().intent, AlarmDateSelectActivity.class).isFinishing());
        tap(add.imTitleRightbtn);
        Session.idleUntil(add::isFinishing);
        AlarmBean saved = clock("练琴");
        assertNotNull(saved);
        assertEquals(1, saved.isvalid);
        assertEquals("每天", saved.clockcycle);
        assertEquals("0:30 PM", saved.time);

        // Opened again from the habit list, as HabitActivity does, and deleted.
        Intent edit = new Intent(host, EditHabitActivity.class);
        edit.putExtra("data", saved);
        final EditHabitActivity existing = open(edit, EditHabitActivity.class);
        tap(existing.btnHabitDelete);
        Session.idleUntil(existing::isFinishing);
        AlarmBean deleted = clock("练琴");
        assertTrue(deleted == null || deleted.isvalid == 0);
    }

    @Test
    public void doNotDisturbSwitchIsSavedOnTheServer() {
        Activity host = host();
        GetAlarmResult before = clocks();
        DisturbActivity.launch(host, before);
        final DisturbActivity disturb = open(shadowOf(host).getNextStartedActivity(), DisturbActivity.class);
        final boolean wasOn = ServiceLocator.getEngine().isDisturbOpen();
        // Both times, told apart, and the switch show.
        assertTrue(disturb.startTime.findViewById(R.id.tv_outer_text).isShown());
        assertTrue(disturb.endTime.findViewById(R.id.tv_outer_text).isShown());
        assertNotEquals(((TextView) disturb.startTime.findViewById(R.id.main_title_text_view)).getText().toString(),
                ((TextView) disturb.endTime.findViewById(R.id.main_title_text_view)).getText().toString());
        assertTrue(disturb.disturbSwicher.findViewById(R.id.switcher_view).isShown());
        tap(disturb.disturbSwicher.findViewById(R.id.switcher_view));
        tap(disturb.ringhtBtn);
        Session.idleUntil(disturb::isFinishing);
        assertEquals(!wasOn, ServiceLocator.getEngine().isDisturbOpen());
        assertEquals(!wasOn, clocks().clockswitch);
    }

    @Test
    public void invitationShowsACodeFromTheServer() {
        Activity host = host();
        final InviteMemberActivity invite = open(new Intent(host, InviteMemberActivity.class), InviteMemberActivity.class);
        Session.idleUntil(() -> invite.invitation != null);
        assertFalse(invite.invitation.invitecode.isEmpty());
        assertTrue(invite.tv_invite_notice.getText().toString(), invite.tv_invite_notice.getText().toString().contains(String.valueOf(invite.invitation.expiretime / 60000L)));
        tap(invite.findViewById(R.id.right));
        assertEquals("share", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        tap(invite.findViewById(R.id.back));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void systemMessagesAreListedFromTheInbox() {
        Activity host = host();
        PushMsgExtras.PushMsgExtra message = GsonHelper.fromJson(
                "{\"type\":\"system\",\"content\":\"伴读机升级完成\",\"time\":" + System.currentTimeMillis() + "}", PushMsgExtras.PushMsgExtra.class);
        message.name = "系统通知";
        ServiceLocator.getEngine().savePushMsg(message);
        assertTrue(ServiceLocator.getEngine().hasNewSystemMsg());

        AppMsgActivity inbox = open(new Intent(host, AppMsgActivity.class), AppMsgActivity.class);
        tap(inbox.findViewById(R.id.system));
        assertFalse(ServiceLocator.getEngine().hasNewSystemMsg());
        MsgListActivity list = open(shadowOf(inbox).getNextStartedActivity(), MsgListActivity.class);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("系统消息", list.tvtitle.getText().toString());
        Screens.layout(list.recyclerView);
        assertTrue(list.recyclerView.getChildAt(0).getWidth() * 2 > list.recyclerView.getWidth());
        assertNull(list.chatInfoList);
    }

    @Test
    public void aCommentIsListedWhileThereAreNoChats() {
        Activity host = host();
        ServiceLocator.getEngine().savePushMsg(GsonHelper.fromJson(
                "{\"type\":\"comment\",\"author\":\"爸爸\",\"content\":\"讲得真好\",\"time\":" + System.currentTimeMillis() + "}", PushMsgExtras.PushMsgExtra.class));
        AppMsgActivity inbox = open(new Intent(host, AppMsgActivity.class), AppMsgActivity.class);
        tap(inbox.findViewById(R.id.comment));
        MsgListActivity comments = open(shadowOf(inbox).getNextStartedActivity(), MsgListActivity.class);
        assertTrue(comments.chatInfoList.isEmpty());
        assertEquals(1, comments.adapter.getItemCount());
        assertEquals(View.VISIBLE, comments.recyclerView.getVisibility());
    }

    @Test
    public void aLikeOpensTheRecordingItIsAboutAndIsMarkedRead() {
        Activity host = host();
        long now = System.currentTimeMillis();
        for (String extra : new String[]{
                "{\"type\":\"like\",\"author\":\"爸爸\",\"content\":\"赞了你的录音\",\"bookid\":\"1\",\"authorid\":\"7\",\"time\":" + now + "}",
                "{\"type\":\"like\",\"author\":\"奶奶\",\"content\":\"赞了你的录音\",\"time\":" + (now - 1000) + "}"}) {
            ServiceLocator.getEngine().savePushMsg(GsonHelper.fromJson(extra, PushMsgExtras.PushMsgExtra.class));
        }
        AppMsgActivity inbox = open(new Intent(host, AppMsgActivity.class), AppMsgActivity.class);
        tap(inbox.findViewById(R.id.like));
        MsgListActivity likes = open(shadowOf(inbox).getNextStartedActivity(), MsgListActivity.class);
        Screens.layout(likes.recyclerView);

        // The newest first: it names its book and author, so their recording opens.
        tap(((MessageViewHolder) likes.recyclerView.getChildViewHolder(likes.recyclerView.getChildAt(0))).itemLayout);
        assertEquals(OtherAnchorActivity.class.getName(), shadowOf(likes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GsonHelper.fromJson(ServiceLocator.getEngine().getPushMsgJson("like"), PushMsgExtras.class).getMsgs().get(0).isRead());

        ShadowLooper.idleMainLooper();
        Screens.layout(likes.recyclerView);
        tap(((MessageViewHolder) likes.recyclerView.getChildViewHolder(likes.recyclerView.getChildAt(1))).itemLayout);
        assertNull(shadowOf(likes).getNextStartedActivity());
        assertEquals("这个消息时间久远,找不到确切消息了...", ShadowToast.getTextOfLatestToast());
        tap(likes.findViewById(R.id.ll_back));
        assertTrue(likes.isFinishing());
    }
}
