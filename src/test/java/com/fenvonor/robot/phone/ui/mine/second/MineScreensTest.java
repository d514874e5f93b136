package com.fenvonor.robot.phone.ui.mine.second;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;
import com.fenvonor.robot.phone.ui.im.ChatDActivity;
import com.fenvonor.robot.phone.ui.mine.third.DisturbActivity;
import com.fenvonor.robot.phone.ui.mine.third.EditHabitActivity;
import com.fenvonor.robot.phone.ui.mine.third.InviteMemberActivity;
import com.fenvonor.robot.phone.ui.mine.view.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.host;
import static com.fenvonor.robot.phone.ui.Screens.imLogin;
import static com.fenvonor.robot.phone.ui.Screens.lastToGroup;
import static com.fenvonor.robot.phone.ui.Screens.layout;
import static com.fenvonor.robot.phone.ui.Screens.open;
import static com.fenvonor.robot.phone.ui.Screens.opened;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine screens and the robot settings, each opened
 * with the Intent its caller sends, against the server stand-in and the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void familyCircleShowsTheBabyAndTheMembersAndOpensTheInvitation() {
        final FamilyGroupActivity family = open(host(), FamilyGroupActivity.class);
        Session.idleUntil(() -> family.familyMembers.size() == 1);
        assertEquals("小米", family.tvBabyName.getText().toString());
        assertEquals("妈妈", family.familyMembers.get(0).relation);
        // The admin cannot leave.
        assertEquals(View.GONE, family.btnExit.getVisibility());

        layout(family.rvFamily);
        assertEquals("管理员", ((TextView) family.rvFamily.getChildAt(0).findViewById(R.id.role_text)).getText().toString());
        tap(family.rvFamily.getChildAt(1));
        opened(family, InviteMemberActivity.class);
    }

    @Test
    public void habitsListTheServersAlarmsAndASwitchUpdatesOne() {
        Activity host = host();
        ServiceLocator.getContentManager().initAlarmInfoToServer("每天");
        final HabitActivity habits = open(host, HabitActivity.class);
        Session.idleUntil(() -> habits.alarmList.size() > 0);
        final AlarmBean first = habits.alarmList.get(0);

        layout(habits.rvHabitContainer);
        HabitViewHolder row = (HabitViewHolder) habits.rvHabitContainer.getChildViewHolder(habits.rvHabitContainer.getChildAt(0));
        assertTrue(row.itemView.getWidth() * 2 > habits.rvHabitContainer.getWidth());
        final boolean wasOn = first.isvalid != 0;
        tap(row.switcher);
        Session.idleUntil(() -> {
            Session.Answer clocks = new Session.Answer();
            ServiceLocator.getContentManager().getBabyHabitInfo(0, 20, clocks);
            for (AlarmBean alarm : ((GetAlarmResult) clocks.await().result).clocklist) {
                if (alarm.id == first.id) return (alarm.isvalid != 0) != wasOn;
            }
            return false;
        });
        // A tap on the row opens its editor.
        tap(row.itemView.findViewById(R.id.item_layout));
        assertEquals(first.id, ((AlarmBean) opened(habits, EditHabitActivity.class).getIntent().getSerializableExtra("data")).id);
    }

    /** A message kept in the family's collection on the server. */
    static void collect(int type, String description, String url) {
        CollectionMsgBean saved = new CollectionMsgBean();
        saved.type = type;
        saved.description = description;
        saved.url = url;
        Session.Answer answer = new Session.Answer();
        ServiceLocator.getContentManager().regMsgCollection(answer, saved);
        assertTrue(answer.await().isSuccess());
    }

    @Test
    public void collectedMessagesAreListedAndDeleted() {
        Activity host = host();
        collect(2, "宝宝今天读了三本书", null);

        final CollectionActivity collection = open(host, CollectionActivity.class);
        Session.idleUntil(() -> collection.messages.size() == 1);
        assertEquals("宝宝今天读了三本书", collection.messages.get(0).description);

        layout(collection.rvMsgContainer);
        // A text row shows none of the voice row's parts.
        assertFalse(collection.rvMsgContainer.getChildAt(0).findViewById(R.id.duration_text).isShown());
        collection.rvMsgContainer.getChildAt(0).performLongClick();
        assertTrue(collection.deleteDialog.isShowing());
        tap(collection.deleteDialog.findViewById(R.id.teddy_dlg_multi_choice_btn_cancel));
        Session.idleUntil(() -> collection.messages.isEmpty());
        Session.Answer left = new Session.Answer();
        ServiceLocator.getContentManager().getMsgCollection(0, 20, left);
        assertTrue(((com.fenvonor.robot.app.appbean.msg.RegCollectResult) left.await().result).collections.isEmpty());
    }

    @Test
    public void collectedVoiceIsPlayedAndCollectedChatOpensFromTheirRows() {
        Activity host = host();
        collect(0, "3000", "/storage/none.amr");
        collect(1, "{}", null);
        final CollectionActivity collection = open(host, CollectionActivity.class);
        Session.idleUntil(() -> collection.messages.size() == 2);
        layout(collection.rvMsgContainer);
        int voice = collection.messages.get(0).type == 0 ? 0 : 1;
        tap(collection.rvMsgContainer.getChildAt(voice).findViewById(R.id.voice_layout));
        assertEquals("很抱歉,本地文件不存在,无法播放", ShadowToast.getTextOfLatestToast());
        tap(collection.rvMsgContainer.getChildAt(1 - voice).findViewById(R.id.text_layout));
        assertEquals(ChatDActivity.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appSettingsOpenTheGuideAboutAndSendFeedback() {
        SettingAppActivity settings = open(host(), SettingAppActivity.class);
        tap(settings.findViewById(R.id.setting_user_guide));
        opened(settings, UserGuideActivity.class);
        tap(settings.findViewById(R.id.setting_about));
        ProductAboutActivity about = opened(settings, ProductAboutActivity.class);
        assertEquals("version 1.0", about.tvVersion.getText().toString());

        tap(settings.findViewById(R.id.setting_feedback));
        final ProductFeedbackActivity feedback = opened(settings, ProductFeedbackActivity.class);
        assertEquals("反馈", ((TextView) feedback.findViewById(R.id.title)).getText().toString());
        // Nothing typed: nothing is sent.
        tap(feedback.findViewById(R.id.feedback_submit));
        assertFalse(feedback.isFinishing());
        ((CheckBox) feedback.types.getChildAt(0)).setChecked(true);
        feedback.description.setText("希望多一些英文儿歌");
        tap(feedback.findViewById(R.id.feedback_submit));
        Session.idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appUpdateCheckAsksTheServer() {
        SettingAppActivity settings = open(host(), SettingAppActivity.class);
        tap(settings.findViewById(R.id.setting_update));
        Session.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readingModeIsSentToTheRobot() {
        Activity host = host();
        imLogin();
        EditReadingModeActivity.start(host);
        final EditReadingModeActivity mode = opened(host, EditReadingModeActivity.class);
        tap(mode.downloadAll);
        Session.idleUntil(() -> ServiceLocator.getEngine().getReadMode() != null);
        assertEquals("classic", ServiceLocator.getEngine().getReadMode().download);
        MsgBean sent = lastToGroup();
        assertEquals(MsgBean.Type.SetReadingModeMsg, sent.getType());
        assertTrue(sent.getContent(), sent.getContent().contains("classic"));
    }

    @Test
    public void robotSettingsSendTheLocalStoryModeAndOpenDoNotDisturb() {
        Activity host = host();
        SettingTAActivity robot = open(host, SettingTAActivity.class);
        SettingTAFragment settings = (SettingTAFragment) robot.getSupportFragmentManager().getFragments().get(0);
        assertTrue(settings.btnSn.findViewById(R.id.tv_outer_text).isShown());
        // Without IM nothing can reach the robot: the switch goes back.
        tap(settings.btnLocalStory.findViewById(R.id.switcher_view));
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());

        imLogin();
        tap(settings.btnLocalStory.findViewById(R.id.switcher_view));
        Session.idleUntil(() -> ServiceLocator.getEngine().isLocalStory());
        assertEquals(MsgBean.Type.LocalStory, lastToGroup().getType());

        Session.idleUntil(() -> settings.alarmResult != null);
        tap(settings.btn_disturb);
        opened(robot, DisturbActivity.class);
    }

    @Test
    public void robotUpgradeAsksTheRobotToCheckItsVersion() {
        Activity host = host();
        imLogin();
        SettingTAActivity robot = open(host, SettingTAActivity.class);
        SettingTAFragment settings = (SettingTAFragment) robot.getSupportFragmentManager().getFragments().get(0);
        tap(settings.btnTaUpgrade);
        UpgradeActivity upgrade = opened(robot, UpgradeActivity.class);
        tap(upgrade.findViewById(R.id.rl_new_upgrade));
        Session.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已提醒"));
        MsgBean sent = lastToGroup();
        assertEquals(MsgBean.Type.Upgrade, sent.getType());
        assertEquals("start_check", sent.getContent());
    }

    @Test
    public void myCoursesLoadForTheBabysAge() {
        final MyCourseActivity courses = open(host(), MyCourseActivity.class);
        Session.idleUntil(() -> courses.courseResult != null);
        assertEquals(courses.courseResult.age, courses.age);
        assertFalse(courses.courseResult.courses.isEmpty());
    }

    @Test
    public void unbindingTheRobotReleasesItAndLogsOut() {
        Activity host = host();
        imLogin();
        final SettingTAActivity robot = open(host, SettingTAActivity.class);
        SettingTAFragment settings = (SettingTAFragment) robot.getSupportFragmentManager().getFragments().get(0);
        tap(settings.btn_rebind);
        tap(settings.dialog.findViewById(R.id.text_dialog_positive));
        // Once the server has released it, the account is logged out and the app starts over.
        Session.idleUntil(() -> {
            Intent next = shadowOf(robot).peekNextStartedActivity();
            return next != null && LoadingActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(MsgBean.Type.ReleaseTA, lastToGroup().getType());
    }
}
