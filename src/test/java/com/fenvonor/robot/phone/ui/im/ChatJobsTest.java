package com.fenvonor.robot.phone.ui.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.ChatShareListActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat (tab 2 "消息"): a friend's message that arrives while no chat is open is stored, notified
 * and marked unread; the list opens the chat, which reads it and sends through the IM client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static final String FRIEND = "777";

    /** What the friend's phone sends: a ChatWithOther message with its ChatInfoMsg. */
    static void friendSays(String text) {
        EMMessage message = EMMessage.createTxtSendMessage("{\"text\":\"" + text + "\",\"name\":\"朵朵\",\"head\":\"\","
                + "\"mineID\":\"" + FRIEND + "\",\"mineGroupID\":\"g" + FRIEND + "\",\"friednID\":\""
                + ServiceLocator.getEngine().getUserId() + "\"}", String.valueOf(ServiceLocator.getEngine().getUserId()));
        message.setFrom(FRIEND);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute(MsgBean.MsgType, 21);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    static int talked() {
        return EMClient.getInstance().chatManager().getConversation(FRIEND).getAllMsgCount();
    }

    /** Waits for the conversation with the friend to hold more than {@code before} messages; returns the next one. */
    static EMMessage messageAfter(final int before) {
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return EMClient.getInstance().chatManager().getConversation(FRIEND).getAllMsgCount() > before;
            }
        });
        return EMClient.getInstance().chatManager().getConversation(FRIEND).getAllMessages().get(before);
    }

    @Test
    public void friendMessageIsNotifiedListedOpenedAndAnswered() {
        Session.signUp();
        Session.loginIm();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BasicFragment basic = (BasicFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        basic.getTabViews().get(2).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        final MsgListFragment list = (MsgListFragment) pager.getAdapter().instantiateItem(pager, 2);

        friendSays("你好");
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return list.chats.size() == 2;
            }
        });
        // Row 0 is the family circle, row 1 the friend, unread; the tab shows the dot as well.
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        View friendRow = rows.getChildAt(1);
        assertEquals("朵朵", ((TextView) friendRow.findViewById(R.id.msg_title)).getText().toString());
        assertEquals(View.VISIBLE, friendRow.findViewById(R.id.msg_unread_dot).getVisibility());
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) ((android.view.ViewGroup) basic.getTabViews().get(2)).getChildAt(0)).getChildAt(1).getVisibility());

        // The notification opens this chat.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertFalse(notifications.isEmpty());
        Intent target = shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
        assertEquals(IMActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(777, target.getIntExtra("chatType", -1));

        friendRow.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<IMActivity> chatPage = Robolectric.buildActivity(IMActivity.class, open).setup();
        IMActivity chat = chatPage.get();
        assertEquals(0, ServiceLocator.getEngine().getUnreadMsgCount(ServiceLocator.getEngine().getUserId() + "_" + FRIEND));
        assertEquals("朵朵", ((TextView) chat.findViewById(R.id.message)).getText().toString());

        ((EditText) chat.findViewById(R.id.edit)).setText("你好呀");
        int before = talked();
        chat.findViewById(R.id.imv_showDoobaLis).performClick();
        EMMessage sent = messageAfter(before);
        assertEquals(String.valueOf(ServiceLocator.getEngine().getUserId()), sent.getFrom());
        assertTrue(((EMTextMessageBody) sent.getBody()).getMessage().contains("你好呀"));

        // Books chosen in the share list come back under request 1001 and go out one per message.
        chat.findViewById(R.id.img_change_type).performClick();
        ShadowActivity.IntentForResult share = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatShareListActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(1001, share.requestCode);
        MyBookResult.Book book = new MyBookResult.Book();
        book.bookid = 3;
        book.name = "月亮晚安";
        SelectBookData chosen = new SelectBookData();
        chosen.bookData = new ArrayList<>(Collections.singletonList(book));
        before = talked();
        shadowOf(chat).receiveResult(share.intent, Activity.RESULT_OK, new Intent(share.intent).putExtra("SELECTCARTOON", chosen));
        EMMessage card = messageAfter(before);
        assertTrue(((EMTextMessageBody) card.getBody()).getMessage().contains("月亮晚安"));
        chatPage.pause().stop().destroy();
    }
    @Test
    public void whileAChatIsOpenMessagesAreNeitherNotifiedNorMarked() {
        Session.signUp();
        Session.loginIm();
        ActivityController<IMActivity> open = Robolectric.buildActivity(IMActivity.class).setup();
        int before = talked();
        friendSays("在吗");
        messageAfter(before);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(0, ServiceLocator.getEngine().getUnreadMsgCount(ServiceLocator.getEngine().getUserId() + "_" + FRIEND));
        open.pause().stop().destroy();
    }
}
