package com.fenvonor.robot.phone.ui.push;

import android.app.Application;
import android.content.Intent;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.bind.RebindActivity;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.OtherAnchorActivity;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.hyphenate.chat.EMClient;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JPush notifications reach MyReceiver as the broadcasts the manifest registers it for: a received
 * one is kept in the message inbox (a DIY book result also tells the robot), an opened one goes
 * through the start screen to the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static void notification(String action, String alert, String extra) {
        Intent intent = new Intent(action).addCategory("com.fenvonor.huidu")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_ALERT, alert);
        if (extra != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aReceivedNotificationIsKeptAndADiyResultTellsTheRobot() {
        Session.signUp();
        Session.loginIm();
        notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "爸爸评论了你的录音", "{\"type\":\"comment\",\"bookid\":\"1\",\"authorid\":\"7\"}");
        PushMsgExtras inbox = GsonHelper.fromJson(ServiceLocator.getEngine().getPushMsgJson("comment"), PushMsgExtras.class);
        assertEquals("爸爸评论了你的录音", inbox.getMsgs().get(0).getContent());
        assertTrue(ServiceLocator.getEngine().hasNewCommentMsg());
        assertTrue(ServiceLocator.getEngine().hasUnreadAppMsg());

        // The shelf and the mine tab reload once for each notification the bus carries.
        List<Object> posted = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void received(PushMsgExtras.PushMsgExtra extra) {
                posted.add(extra);
            }
        };
        ServiceLocator.getEngine().getBus().register(subscriber);
        notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "你的绘本制作完成了", "{\"type\":\"system\",\"status\":\"3\",\"result\":true}");
        Session.idleUntil(() -> EMClient.getInstance().chatManager().getConversation(ServiceLocator.getEngine().getGroupId()).getAllMessages().size() > 0);
        ServiceLocator.getEngine().getBus().unregister(subscriber);
        assertEquals(1, posted.size());
        MsgBean sent = Screens.lastToGroup();
        assertEquals(MsgBean.Type.DIYCartoon, sent.getType());
        assertTrue(sent.getContent(), sent.getContent().contains("cartoon_record_diy"));
    }

    @Test
    public void aLogoutNotificationOpensTheLoginAndIsNotKept() {
        Session.signUp();
        RebindActivity rebind = Robolectric.buildActivity(RebindActivity.class).setup().get();
        notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "账号已在其他手机登录", "{\"type\":\"logout\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(rebind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", ServiceLocator.getEngine().getPushMsgJson("logout"));
        assertFalse(ServiceLocator.getEngine().hasUnreadAppMsg());
    }

    @Test
    public void anOpenedLikeGoesThroughTheStartScreenToTheRecording() {
        Session.signUp();
        Application app = RuntimeEnvironment.getApplication();
        notification(JPushInterface.ACTION_NOTIFICATION_OPENED, "爸爸赞了你的录音", "{\"type\":\"like\",\"bookid\":\"1\",\"authorid\":\"7\"}");
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());

        // After the start screen's login the main screen opens the page the notification named.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.opened(main, OtherAnchorActivity.class);
        assertEquals(0, AccountManager2.getInstance().getGotoIntent().size());

        // The robot's "record this book" notification names the book only in its text.
        notification(JPushInterface.ACTION_NOTIFICATION_OPENED, "宝宝想读《小熊的生日》，这本书还没有音频，赶紧给他录制吧", null);
        assertEquals("recordBook", AccountManager2.getInstance().getGotoIntent().getString("gotoType"));
        assertEquals("小熊的生日", AccountManager2.getInstance().getGotoIntent().getString("bookName"));
    }
}
